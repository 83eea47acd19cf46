/*
 * Sends a password to the server as PASSWORD_CHECK for verification. The reply is read with
 * unitReader, so callers learn only whether the server accepted it or failed.
 */
package kz.garroro.mobile.modules.common.settings.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object PasswordCheckAction {
    fun call(password: String): DeferredResult<Unit> {
        return server.sendMessage(Req(password), unitReader)
    }

    private class Req(
        val password: String
    ) : ClientMessage {
        override fun toJSObject(): JSObject {
            return JSObject().also {
                // The password is sent as given, and nothing here trims or encodes it.
                it.putString("password", password)
            }
        }

        override val action: String get() {
            return "PASSWORD_CHECK"
        }
    }
}
