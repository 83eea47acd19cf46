/*
 * Sends a request for the given url to the server under the action "MESSENGER_CANCEL_SERVICE_V2",
 * with the url as the only JSON field. The server reply is read through unitReader into a
 * DeferredResult of Unit.
 */
package kz.garroro.mobile.modules.messenger.views.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object MessengerCancelServiceAction {

    fun call(url: String): DeferredResult<Unit> {
        return server.sendMessage(Request(url), unitReader)
    }

    class Request(val url: String) : ClientMessage {
        override val action: String = "MESSENGER_CANCEL_SERVICE_V2"

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString("url", url)
            }
        }
    }
}
