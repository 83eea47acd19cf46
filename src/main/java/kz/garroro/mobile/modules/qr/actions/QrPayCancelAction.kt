/*
 * Cancels a QR payment identified by its transaction id. Req builds the QR_CANCEL_PAYMENT_V2
 * message, and call sends it.
 */
package kz.garroro.mobile.modules.qr.actions

import kotlin.Unit
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object QrPayCancelAction {

    data class Req(val transactionId: String) : ClientMessage {

        override val action: String
            get() = "QR_CANCEL_PAYMENT_V2"

        override fun toJSObject(): JSObject = JSObject().apply {
            putString("transactionId", transactionId)
        }
    }

    fun call(transactionId: String): DeferredResult<Unit> {
        // The result type is Unit, so callers learn only whether the cancel completed or failed.
        return server.sendMessage(
            Req(transactionId),
            unitReader
        )
    }
}
