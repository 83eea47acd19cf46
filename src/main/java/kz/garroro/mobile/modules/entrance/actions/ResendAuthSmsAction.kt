/*
 * Asks the server to send the authorization SMS again for a login, with an optional retrieverId;
 * the reply carries no data, so unitReader turns it into Unit.
 */
package kz.garroro.mobile.modules.entrance.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

internal object ResendAuthSmsAction {

    fun call(login: String, retrieverId: String?): DeferredResult<Unit> {
        return server.sendMessage(Req(login, retrieverId), unitReader)
    }

    private class Req(val login: String, val retrieverId: String?) : ClientMessage {
        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString("login", login)
                // The key is written only when retrieverId is present, so a null leaves it out of
                // the JSON entirely.
                if (retrieverId != null) {
                    putString("retrieverId", retrieverId)
                }
            }
        }

        override val action = "RESEND_AUTH_SMS"
    }

}
