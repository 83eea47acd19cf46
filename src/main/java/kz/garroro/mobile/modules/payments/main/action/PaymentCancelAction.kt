/*
 * Sends a PAYMENT_CANCEL message for one payment id. The deferred result carries no data, because
 * the reply is read with unitReader.
 */
package kz.garroro.mobile.modules.payments.main.action

import kotlin.Unit
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object PaymentCancelAction {
    fun call(paymentId: String): DeferredResult<Unit> = server.sendMessage(Request(paymentId), unitReader)

    data class Request(
        val paymentId: String,
    ) : ClientMessage {
        override val action = "PAYMENT_CANCEL"

        // Relies on putString returning a JSObject, so the chained call can serve as the whole
        // body.
        override fun toJSObject(): JSObject = JSObject().putString("paymentId", paymentId)
    }
}
