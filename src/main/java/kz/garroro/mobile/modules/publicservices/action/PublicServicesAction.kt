/*
 * Sends a request with no parameters to the server and parses the reply into one ServiceItem
 * through ServiceItem.READER.
 */
package kz.garroro.mobile.modules.publicservices.action

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.publicservices.model.ServiceItem
import kz.garroro.mobile.utils.json.JSObject

object PublicServicesAction {

    fun call(): DeferredResult<ServiceItem> =
        server.sendMessage(Req(), ServiceItem.READER)

    class Req : ClientMessage {
        override val action: String get() = "PAY_GOVERNMENT_SERVICES"
        // The request has no parameters, so its body is an empty JSON object.
        override fun toJSObject(): JSObject = JSObject()
    }
}
