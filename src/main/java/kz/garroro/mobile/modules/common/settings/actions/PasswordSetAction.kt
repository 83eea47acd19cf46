/*
 * Changes the user's password with one PASSWORD_CHANGE request. call takes the current and new
 * passwords, and Req serializes them into three JSON fields. The reply carries no data.
 */
package kz.garroro.mobile.modules.common.settings.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object PasswordSetAction {
    fun call(
        currentPassword: String,
        newPassword: String
    ): DeferredResult<Unit> {
        return server.sendMessage(Req(currentPassword, newPassword), unitReader)
    }

    private class Req(
        val currentPassword: String,
        val newPassword: String
    ) : ClientMessage {
        override fun toJSObject(): JSObject {
            return JSObject().also {
                it.putString("currentPassword", currentPassword)
                it.putString("newPassword", newPassword)
                // repeatNewPassword always gets the same value as newPassword, so the server's
                // confirmation field always matches. Any check that the user typed the new
                // password twice has to happen before call.
                it.putString("repeatNewPassword", newPassword)
            }
        }

        override val action: String get() {
            return "PASSWORD_CHANGE"
        }
    }
}
