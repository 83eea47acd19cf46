/*
 * Holds the target account of a transfer and turns it into a JSON object in the same way as the
 * source account. Currency may be null, and all fields after currency default to null, so callers
 * can give only the ones a target type uses.
 */
package app.transfer.model3

import app.currency2.Currency
import app.json.JSObject
import app.json.StateHolder

data class ServerTargetAccount(
    val productId: String?,
    val type: String?,
    val currency: Currency?,
    val cardNumber: String? = null,
    val phoneNumber: String? = null,
    val cardHolderName: String? = null,
    val bankName: String? = null,
    val scannedExpDate: String? = null,
    val scannedEmbossedName: String? = null
) : StateHolder {
    override fun getState(): JSObject = JSObject(null as String?).apply {
        putNonBlankString("productId", productId)
        putNonBlankString("type", type)
        // A safe call lets a null currency pass null instead of failing.
        putNonBlankString("currency", currency?.code)
        putNonBlankString("cardNumber", cardNumber)
        putNonBlankString("phoneNumber", phoneNumber)
        putNonBlankString("cardHolderName", cardHolderName)
        putNonBlankString("bankName", bankName)
        putNonBlankString("scannedExpDate", scannedExpDate)
        putNonBlankString("scannedEmbossedName", scannedEmbossedName)
    }
}
