package pushtoken

import com.google.firebase.iid.FirebaseInstanceId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await
import kz.garroro.mobile.modules.messenger.messengerUnit
import logging.ActivityLog

/**
 * The push-token update a receiver starts (kind 8: PushTokenUpdateService after a reboot or an app
 * update): reads the device's current push token and hands it to the push state, which stores and
 * sends it when it changed. A failed read is logged and nothing is sent.
 */
class TokenUpdateAction(private val owner: Any, private val kind: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val token = try {
            FirebaseInstanceId.getInstance().instanceId.await().token
        } catch (e: Exception) {
            ActivityLog(owner).error("Failed to get token", e)
            return
        }
        messengerUnit.pushStateController.updatePushToken(token)
    }
}
