/*
 * Cancels posted notifications for one group or all of them; starting and stopping do nothing.
 */
package app.notifications

import app.notifications2.PushNotifier
import ds.BackgroundTask

class NotificationCleanupTask(
    private val notificationGateway: PushNotifier,
) : BackgroundTask {
    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }

    fun cancelNotificationGroup(groupName: String?) {
        if (groupName != null) {
            // group notifications are posted under the hash of the group id
            val notificationId = groupName.hashCode()
            notificationGateway.notificationManager.cancel(notificationId)
        } else {
            // A null group name clears every notification through the notifier instead of
            // cancelling a single id.
            notificationGateway.clearAll()
        }
    }
}
