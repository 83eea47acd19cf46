/*
 * Asks the server for disabled transfer vectors by sending an empty TRANSFER_DISABLED_VECTORS
 * message, then reads the transfers array of the reply into DisabledTransfer items held by
 * Response.
 */
package kz.garroro.mobile.modules.transfers.repos.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.transfers.model.DisabledTransfer
import kz.garroro.mobile.utils.json.JSObject

object TransfersDisabledVectorsAction {

    fun call(): DeferredResult<Response> =
        server.sendMessage(Request(), Response.READER)

    data class Response(
        val transfers: List<DisabledTransfer>
    ) {
        companion object {
            /**
             * No emptiness check is made here, so an empty transfers list is returned as is rather
             * than raised as an error.
             */
            val READER: (JSObject) -> Response = {
                Response(it.getSafeObjectArrayOpt("transfers", DisabledTransfer.READER))
            }
        }
    }

    private class Request : ClientMessage {
        override val action: String = "TRANSFER_DISABLED_VECTORS"

        override fun toJSObject(): JSObject = JSObject()
    }


}
