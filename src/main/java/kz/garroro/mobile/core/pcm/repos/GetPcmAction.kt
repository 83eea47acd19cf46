/*
 * Sends a GET_PCM_CAMPAIGNS request with an optional timestamp and reads the reply as
 * PcmServerResponse, returning null when there is no PCM server connection.
 */
package kz.garroro.mobile.core.pcm.repos

import java.util.Date
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.pcm.network.pcmServer
import kz.garroro.mobile.core.pcm.repos.model.PcmServerResponse
import kz.garroro.mobile.utils.json.JSObject

internal object GetPcmAction {

    fun call(timestamp: Date?): DeferredResult<PcmServerResponse>? {
        return pcmServer?.sendMessage(
            message = Request(timestamp),
            reader = PcmServerResponse.READER,
        )
    }

    /**
     * Kept private, so requests are built only through call.
     */
    private class Request(val timestamp: Date?) : ClientMessage {
        override val action: String
            get() = "GET_PCM_CAMPAIGNS"

        override fun toJSObject(): JSObject {
            return JSObject().putDate("timestamp", timestamp)
        }
    }

}
