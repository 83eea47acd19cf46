/*
 * Holds the account a transfer is sent to and turns it into a JSObject with one string entry per
 * field, writing the currency as its serverValue.
 */
package kz.garroro.mobile.modules.transfers.process.model

import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class ServerTargetAccount(
    val productId: String?,
    val type: String?,
    val currency: Currency?,
    val cardNumber: String? = null,
    val phoneNumber: String? = null,
    val cardHolderName: String? = null,
) : JSConvertible {

    override fun toJSObject() = JSObject().apply {
        putString("productId", productId)
        putString("type", type)
        // A null currency passes null here instead of a server value.
        putString("currency", currency?.serverValue)
        putString("cardNumber", cardNumber)
        putString("phoneNumber", phoneNumber)
        putString("cardHolderName", cardHolderName)
    }
}
