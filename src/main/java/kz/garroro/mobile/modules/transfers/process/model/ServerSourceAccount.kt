/*
 * Turns a source account into a JSObject, writing each of its six properties under a key of the
 * same name.
 */
package kz.garroro.mobile.modules.transfers.process.model

import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

/** Представление счёта-источника в json'ах. */
data class ServerSourceAccount(
    val productId: String?,
    val type: String?,
    val currency: Currency,
    val cardNumber : String? = null,
    val cardExpireDate: String? = null,
    val cardCVV: String? = null
) : JSConvertible {
    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putString("productId", productId)
            putString("type", type)
            // Currency is written as its serverValue, not the enum name. The card fields default
            // to null and are passed to putString as null when not set.
            putString("currency", currency.serverValue)
            putString("cardNumber", cardNumber)
            putString("cardExpireDate", cardExpireDate)
            putString("cardCVV", cardCVV)
        }
    }
}
