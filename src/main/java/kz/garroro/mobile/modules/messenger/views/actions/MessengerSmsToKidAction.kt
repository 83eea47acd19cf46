/*
 * Sends the SMS-to-kid action with an empty JSON body and returns a DeferredResult of Unit. Unlike
 * the confirm-credit request, a new request instance is built on each call.
 */
package kz.garroro.mobile.modules.messenger.views.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object MessengerSmsToKidAction {

    fun call(): DeferredResult<Unit> {
        return server.sendMessage(MessengerSmsToKidRequest(), unitReader)
    }

    class MessengerSmsToKidRequest : ClientMessage {
        override val action: String = "MESSENGER_SMS_TO_KID"

        override fun toJSObject(): JSObject {
            return JSObject()
        }
    }
}
