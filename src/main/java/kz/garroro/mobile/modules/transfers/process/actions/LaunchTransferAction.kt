/*
 * Sends a TRANSFER_LAUNCH message with a URL and an optional starting point, and decodes the reply
 * into LaunchTransferData with its READER.
 */
package kz.garroro.mobile.modules.transfers.process.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.transfers.process.model.LaunchTransferData
import kz.garroro.mobile.utils.json.JSObject

object LaunchTransferAction {
    fun call(url: String, startedFrom: String?): DeferredResult<LaunchTransferData> {
        return server.sendMessage(Request(url, startedFrom), LaunchTransferData.READER)
    }

    /**
     * Private, so callers can send this message only through call.
     */
    private class Request(
        val url: String,
        val startedFrom: String?
    ) : ClientMessage {
        override val action: String
            get() = "TRANSFER_LAUNCH"

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString("url", url)
                // startedFrom is written even when null, as in the card currency request.
                putString("startedFrom", startedFrom)
            }
        }
    }
}
