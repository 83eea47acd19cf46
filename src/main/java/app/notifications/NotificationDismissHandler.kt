/*
 * Removes one push notification from the tray and then forwards the action. The push's message and
 * thread ids are hashed into integer ids and matched against the currently active notifications.
 * start and stop do nothing.
 */
package app.notifications

import app.model9.ModelDescriptor
import app.model9.PushInstallNotification
import app.model9.PushOpenNotification
import app.navigation3.BadgesRepositoryImpl
import app.notifications2.PushNotifier
import app.push3.ActionBus
import app.push3.MessageHub
import ds.BackgroundTask

class NotificationDismissHandler(
    private val observersGateway: MessageHub,
    private val actionsObserversGateway: ActionBus,
    private val notificationGateway: PushNotifier,
    private val delegate: BadgesRepositoryImpl
) : BackgroundTask {
    override fun start() = runCatching { }

    suspend fun dismissNotification(action: ModelDescriptor) {
        val notification = action.push.notification
        val messageId = notification.messageId.hashCode()
        val threadId = notification.threadId.hashCode()

        with(notificationGateway.notificationManager) {
            // One snapshot of the active notifications is used for all checks
            val active = activeNotifications
            // The group size is counted before cancelling, so groupCount - 1 == 1 means one
            // grouped entry remains. For example, 2 in the group leaves 1, and the notification
            // with id threadId is cancelled as well.
            active.firstOrNull { it.id == messageId }?.apply {
                val groupCount = active
                    .filter { it.notification.group == notification.threadId }
                    .size
                cancel(messageId)
                if (active.singleOrNull { it.id == threadId } != null
                    && groupCount - 1 == 1) {
                    cancel(threadId)
                }
            }
        }

        // Only open and install actions trigger a direct badge fetch. All other actions go
        // straight to dispatch.
        when(action) {
            is PushOpenNotification,
            is PushInstallNotification
            -> delegate.fetchBadgesDirect(notification)
            else -> {

            }
        }
        observersGateway.dispatchAction(action)
        actionsObserversGateway.processAction(action)
    }

    override fun stop() = runCatching { }
}
