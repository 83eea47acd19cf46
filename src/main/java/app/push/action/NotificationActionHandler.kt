/*
 * Rebuilds a push from the intent's JSON extra and passes a typed notification to the receiver's
 * dismiss use case. The intent supplies a serialized Push under "dataMap" and an action type that
 * is matched against the PushConfig entries. The matched action chooses which notification wrapper
 * is built, and each wrapper carries the push and its mini app.
 */
package app.push.action

import android.content.Intent
import app.model9.Push
import app.model9.PushConfig
import app.model9.PushDataNotification
import app.model9.PushInstallNotification
import app.model9.PushLaunchNotification
import app.model9.PushOpenNotification
import kotlinx.serialization.json.Json
import kz.garroro.mobile.push_service.presentation.receivers.NotificationActionReceiver

class NotificationActionHandler(
    private val intent: Intent?,
    private val notificationActionReceiver: NotificationActionReceiver
) {

    suspend fun handle() {
        // A null intent or a missing payload ends the call quietly, and nothing is dismissed.
        intent ?: return
        val dataMap = intent.getStringExtra("dataMap") ?: return
        val push = Json.Default.decodeFromString(Push.serializer(), dataMap)
        // Only a notification with destination data carries a destination; any other leaves it
        // null, and only the DATA action uses it.
        val destination = push.notification.destination?.destination
        val actionType = intent.getStringExtra("actionType")
        // An action type that matches no entry, including a missing extra, throws instead of
        // returning.
        val action = PushConfig.entries.find { it.actionType == actionType }
            ?: throw IllegalArgumentException("Unknown action type: $actionType")
        val pushNotification = when (action) {
            PushConfig.INSTALL -> PushInstallNotification(push, push.miniApp)
            PushConfig.OPEN -> PushOpenNotification(push, push.miniApp)
            PushConfig.DATA -> PushDataNotification(push, push.miniApp, destination)
            PushConfig.OPEN_MINI_APP -> PushLaunchNotification(push, push.miniApp)
        }
        notificationActionReceiver.actionClickUseCase.dismissNotification(pushNotification)
    }
}
