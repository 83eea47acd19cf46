/*
 * Sends the server a request carrying a URL and a description, and returns a deferred result that
 * completes with no value once the reply is read.
 */
package kz.garroro.mobile.core.web.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.ServerConnection
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object InsecureUrlAccessAction {
    fun call(url: String, description: String): DeferredResult<Unit> {
        // The cast fails with an exception if the shared server is not a ServerConnection.
        val server = server as ServerConnection
        val message = Request(url, description)
        return server.sendMessage(message, unitReader)
    }

    private data class Request(
        val url: String,
        val description: String
    ) : ClientMessage {
        /**
         * Every Request goes out under this one action name.
         */
        override val action: String = "INSECURE_URL_ACCESS"
        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString("url", url)
                putString("description", description)
            }
        }
    }
}
