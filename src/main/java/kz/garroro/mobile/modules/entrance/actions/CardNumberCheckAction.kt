/*
 * Sends a CARD_NUMBER_CHECK message through the shared server, with the given card number in the
 * cardNumber field. The reply is read with unitReader, so the caller gets only success or failure
 * as a DeferredResult<Unit>.
 */
package kz.garroro.mobile.modules.entrance.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object CardNumberCheckAction {

    fun call(cardNumber: String): DeferredResult<Unit> {
        return server.sendMessage(Req(cardNumber), unitReader)
    }

    private class Req(val cardNumber: String) : ClientMessage {
        override val action: String
            get() = "CARD_NUMBER_CHECK"

        override fun toJSObject(): JSObject {
            return JSObject().putString("cardNumber", cardNumber)
        }
    }
}
