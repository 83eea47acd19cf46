/*
 * Removes a group's message notification from the status bar when a cancel broadcast names the
 * group, but only while that group has at most one active notification.
 */
package kz.garroro.mobile.push_notifications.impl.services

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.service.notification.StatusBarNotification
import commonutils.PaymentUtils

class NotificationCancelReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // The block runs only when notNullPair returns a non-null pair of context and group id
        // extra.
        PaymentUtils.notNullPair(
            context,
            intent?.getStringExtra("kz.garroro.mobile.modules.messenger.platform.services#GroupId")
        )?.let { (appContext, groupId) ->
            val id = groupId.hashCode()
            // The notification id is taken from the group id's hashCode, so the same group string
            // always maps to the same id.
            val manager = appContext.getSystemService("notification") as? NotificationManager
            val activeNotifications: Array<StatusBarNotification>? = manager?.activeNotifications
            // Counts active notifications in this group; with two or more, for example two pending
            // messages, nothing is cancelled.
            val messagesCount = activeNotifications?.count { it.notification.group == groupId } ?: 0
            // null when no notification or more than one carries this id
            val messageNotification = activeNotifications?.singleOrNull { it.id == id }

            if (messageNotification != null &&
                messagesCount <= 1 && manager != null) {
                manager.cancel(id)
            }
        }
    }
}
