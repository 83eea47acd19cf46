/*
 * Holds the source account of a transfer and turns it into a JSON object through getState, which
 * passes each field to putNonBlankString under its own key. Currency is required here, so its code
 * is always read.
 */
package app.transfer.model3

import app.currency2.Currency
import app.json.JSObject
import app.json.StateHolder

data class ServerSourceAccount(
    val productId: String?,
    val type: String?,
    val currency: Currency,
    val cardNumber: String?,
    val cardExpireDate: String?,
    val cardCVV: String? = null,
    val scannedExpDate: String?,
    val scannedEmbossedName: String?
) : StateHolder {
    override fun getState(): JSObject = JSObject(null as String?).apply {
        putNonBlankString("productId", productId)
        putNonBlankString("type", type)
        putNonBlankString("currency", currency.code)
        putNonBlankString("cardNumber", cardNumber)
        putNonBlankString("cardExpireDate", cardExpireDate)
        putNonBlankString("cardCVV", cardCVV)
        putNonBlankString("scannedExpDate", scannedExpDate)
        putNonBlankString("scannedEmbossedName", scannedEmbossedName)
    }
}
