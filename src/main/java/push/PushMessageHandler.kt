/*
 * Turns an incoming messaging payload into a Push and passes it with a message id to the service's
 * notification handler. A parse failure is logged and null is passed instead, while a failed
 * handler result is rethrown.
 */
package push

import app.model9.Push
import app.notifications.PushNotificationHandler
import app.json.JSObject
import quaribex.PushLog
import com.bumptech.glide.parsePushNotification
import kz.garroro.mobile.push_service.data.GarroroMessagingService
import com.google.firebase.messaging.RemoteMessage

class PushMessageHandler(private val service: GarroroMessagingService, private val message: RemoteMessage) {

    suspend operator fun invoke() {
        val pushHandler: PushNotificationHandler = service.notificationHandler.value

        // The data's id key wins, and the message's own id is the fallback.
        val id = message.data["id"] ?: message.messageId
        val badges = service.badgesRepository.value
        runCatching { message.data.toPush() }.onFailure { PushLog.log.onError(it) }.getOrNull().also {
            pushHandler.handleNotificationAction(id, it).getOrThrow()
        }
    }

}

private fun Map<String, String>.toPush(): Push {
    // getValue throws for a missing id or miniApp key, which the runCatching in invoke logs as a
    // parse failure.
    val id = getValue("id")
    val miniApp = getValue("miniApp")
    // The payload arrives HTML-escaped
    val data = this["data"]?.replace("&lt;", "<")?.replace("&amp;", "&")
    val saveOption = JSObject(this["data"]).getBooleanOpt("save") ?: false
    return Push(id, miniApp, data, this, needSave = saveOption).also { push ->
        this["notification"]?.let { push.notification = parsePushNotification(it, getValue("id")) }
    }
}
