/*
 * Requests another SMS under the RESEND_SMS action with the same fields as the authorization
 * resend: a login and an optional retrieverId. The reply is read with unitReader, so the result is
 * Unit.
 */
package kz.garroro.mobile.modules.entrance.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

internal object ResendSmsAction {

    fun call(login: String, retrieverId: String?): DeferredResult<Unit> {
        return server.sendMessage(Req(login, retrieverId), unitReader)
    }

    private class Req(val login: String, val retrieverId: String?) : ClientMessage {
        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString("login", login)
                // A null retrieverId leaves the key out altogether instead of writing it.
                if (retrieverId != null) {
                    putString("retrieverId", retrieverId)
                }
            }
        }

        override val action = "RESEND_SMS"
    }

}
