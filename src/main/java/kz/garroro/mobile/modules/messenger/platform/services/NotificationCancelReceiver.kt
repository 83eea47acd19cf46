/*
 * Reacts to a broadcast naming a group id and cancels the notification whose id is that group id's
 * hash. It does so only on API levels above M, and only when the group is down to at most one
 * active notification.
 */
package kz.garroro.mobile.modules.messenger.platform.services

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import kz.garroro.mobile.common.checkNotNull

class NotificationCancelReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Nothing happens when checkNotNull yields null for the context and GROUP_ID pair.
        val extras = checkNotNull(context, intent?.getStringExtra(GROUP_ID))
        if (extras != null) {
            val (context, groupId) = extras
            val notificationHashCode = groupId.hashCode()
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                // Counts the active notifications in this group; the count is 0 when the manager
                // is unavailable.
                val charge = manager?.activeNotifications?.filter { it.notification.group == groupId }?.size ?: 0
                val notifications = manager?.activeNotifications?.filter { it.id == notificationHashCode }
                // Only an exact single match with the hashed id is kept; two or more matches give
                // null, so nothing is cancelled.
                val notification = if (notifications?.getOrNull(1) != null) null else {
                    notifications?.firstOrNull()
                }
                // Example: a group with two active notifications has charge 2 and is kept; with
                // one left, it is cancelled.
                if (notification != null && charge <= 1) {
                    manager?.cancel(notificationHashCode)
                }
            }
        }
    }

    companion object {
        const val GROUP_ID = "kz.garroro.mobile.modules.messenger.platform.services#GroupId"
    }
}
