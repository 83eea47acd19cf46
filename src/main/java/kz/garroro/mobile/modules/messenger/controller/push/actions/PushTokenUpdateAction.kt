/*
 * Sends the push token, a push-enabled flag and the messenger version to the server as a
 * PUSH_TOKEN_UPDATE message. It returns a deferred result with no payload, which is read by
 * unitReader.
 */
package kz.garroro.mobile.modules.messenger.controller.push.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.messenger.PushState
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object PushTokenUpdateAction {

    fun call(
        token: String?,
        state: PushState?,
        messengerVersion: Int
    ): DeferredResult<Unit> {
        // A null state counts as enabled, so only a known non-ENABLED state tells the server that
        // pushes are off.
        return server.sendMessage(
            PushTokenUpdateRequest(
                token = token,
                isPushEnabled = state == PushState.ENABLED || state == null,
                messengerVersion = messengerVersion
            ),
            unitReader
        )
    }

    private data class PushTokenUpdateRequest(
        val token: String?,
        val isPushEnabled: Boolean,
        val messengerVersion: Int
    ) : ClientMessage {

        override val action: String = "PUSH_TOKEN_UPDATE"

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString("token", token)
                putBoolean("isPushEnabled", isPushEnabled)
                putInt("messengerVersion", messengerVersion)
            }
        }
    }
}
