/*
 * Sends the credit-confirmation action to the server with an empty JSON body and returns a
 * DeferredResult of Unit. The request has no fields, so a single shared object serves every call.
 */
package kz.garroro.mobile.modules.messenger.views.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object MessengerConfirmCreditAction {

    fun call(): DeferredResult<Unit> {
        return server.sendMessage(MessengerConfirmCreditRequest, unitReader)
    }

    object MessengerConfirmCreditRequest : ClientMessage {
        override val action: String = "MESSENGER_CONFIRM_CREDIT"

        override fun toJSObject(): JSObject {
            return JSObject()
        }
    }
}
