package kz.garroro.mobile.modules.transfers.process.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object SmsAction {
    /**
     * Call TRANSFER_SEND_SMS action.
     * In req we accept
     * @transferId -> actual transfer object id
     * @retrieverId -> (optional) pass if you use retrieverId
     */
    fun call(request: Request): DeferredResult<Unit> {
        // The reply body is ignored; only success or failure of the DeferredResult matters.
        return server.sendMessage(request, unitReader)
    }

    data class Request(val transferId: String, val retrieverId: String?) : ClientMessage {
        override val action: String get() = "TRANSFER_SEND_SMS"

        override fun toJSObject() = JSObject().apply {
            putString("transferId", transferId)
            // retrieverId is only added when present, so the key is absent rather than null when
            // unused.
            retrieverId?.let {
                putString("retrieverId", it)
            }
        }
    }
}
