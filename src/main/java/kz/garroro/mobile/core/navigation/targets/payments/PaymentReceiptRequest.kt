/*
 * Builds the PAYMENT_RECEIPT_V2 client message, whose JSON body carries only the paymentId field.
 */
package kz.garroro.mobile.core.navigation.targets.payments

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class PaymentReceiptRequest(val paymentId: String?) : ClientMessage {
    override val action: String = "PAYMENT_RECEIPT_V2"

    override fun toJSObject(): JSObject = JSObject().putString("paymentId", paymentId)
}
