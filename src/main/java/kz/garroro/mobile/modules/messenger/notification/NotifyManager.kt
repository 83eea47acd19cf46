/*
 * Turns an incoming PushMessage into NotificationData and decides whether to show it. apply
 * converts first, then shows the notification only when notifyPolicy has the show bit, pushes are
 * enabled and the message is new. Separately, every new message sends a PushDeliveredEvent, even
 * when its notification is suppressed by the policy.
 */
package kz.garroro.mobile.modules.messenger.notification

import android.os.Build
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.modules.messenger.PushState
import kz.garroro.mobile.modules.messenger.analytics.events.PushDeliveredEvent
import kz.garroro.mobile.modules.messenger.analytics.model.PushNavigationSource
import kz.garroro.mobile.modules.messenger.entities.notification.NotificationData
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.messenger.platform.services.model.PushMessage
import kz.garroro.mobile.modules.messenger.utils.toHtml
import kz.garroro.mobile.modules.messenger.views.model.GroupInfo

class NotifyManager {

    /**
     * Bit mask tested against notifyPolicy; only this bit decides whether the notification path
     * runs.
     */
    private val SHOW_PUSH = 2

    fun apply(push: PushMessage, isMessageNew: Boolean) {
        val notificationData = push.toNotificationData()

        if (canApplyPush(push.body.notifyPolicy)) {
            applyNotification(notificationData, isMessageNew)
        }

        if (isMessageNew) {
            PushDeliveredEvent(notificationData.messageId,
                    notificationData.groupInfo.name,
                    notificationData.groupInfo.analytics.orEmpty()
            ).send()
        }
    }

    private fun applyNotification(notificationData: NotificationData, isMessageNew: Boolean) {
        // Both conditions are required: with pushes disabled, or for a message that is not new,
        // nothing is shown.
        if (messengerUnit.pushStateController.data.pushState == PushState.ENABLED && isMessageNew) {
            // On API levels up to M, the notification is also registered with pushController as
            // active, asynchronously on the app actor, so notify does not wait for it.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                App.actor.async {
                    messengerUnit.pushController.setActiveNotification(notificationData.groupId, notificationData.messageId)
                }
            }
            notify(notificationData)
        }
    }

    private fun notify(notification: NotificationData) {
        messengerUnit.notifyUtils.showNotification(notification)
    }

    private fun PushMessage.toNotificationData(): NotificationData {
        return NotificationData(
                notificationId = body.id.hashCode(),
                messageId = body.id,
                title = if (this.notification?.title?.isBlank() == true) null else this.notification?.title ?: group.name,
                body = this.body.text.toHtml(),
                groupId = group.id,
                groupName = group.name,
                groupInfo = GroupInfo(group.id, group.name,
                        source = PushNavigationSource.PUSH,
                        analytics = analytics.orEmpty(),
                        bgColor = group.style.bgColor,
                        iconUrl = group.style.formatIconUrl()
                ),
                notification = this.notification,
                notifyPolicy = body.notifyPolicy
        )
    }

    private fun canApplyPush(notifyPolicy: Int): Boolean {
        // Example: policy 3 (binary 11) has bit 2 set and is shown; policy 1 or 0 has it clear and
        // is skipped.
        return (notifyPolicy and SHOW_PUSH) != 0
    }
}
