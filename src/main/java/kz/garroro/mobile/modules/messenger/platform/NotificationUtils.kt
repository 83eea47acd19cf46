package kz.garroro.mobile.modules.messenger.platform

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.modules.messenger.entities.notification.NotificationData
import kz.garroro.mobile.modules.messenger.entities.notification.factories.NotificationFactory

/**
 * The messenger's side of the system notifications: whether the user allows them, posting one
 * through NotificationFactory and removing them again. A message's notification id is the
 * hashCode of its message id, a group's summary id the hashCode of its group id.
 */
class NotificationUtils {

    private val manager: NotificationManager
        get() = App.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun isNotificationAvailable(): Boolean = NotificationManagerCompat.from(App.context).areNotificationsEnabled()

    fun showNotification(notification: NotificationData) {
        NotificationFactory.createNotification(App.context, notification, manager)
    }

    fun cancelNotification(messageId: String, groupId: String) {
        manager.cancel(messageId.hashCode())
        // The group summary goes too once no message of the group is shown any more.
        if (manager.activeNotifications.none { it.notification.group == groupId && it.id != groupId.hashCode() }) {
            manager.cancel(groupId.hashCode())
        }
    }

    /**
     * Cancels every notification posted under the group key and its summary; below API 24 it is
     * called per message id, whose notification id is formed the same way.
     */
    fun cancelGroupNotifications(groupId: String) {
        manager.activeNotifications.filter { it.notification.group == groupId }.forEach { manager.cancel(it.id) }
        manager.cancel(groupId.hashCode())
    }

    fun resetAllNotifications(): DeferredResult<Unit> {
        manager.cancelAll()
        return DeferredResult.resolved(Unit)
    }
}
