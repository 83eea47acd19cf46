/*
 * Each push and each setting of the callback offers the whole queue to the current callback. The
 * callback removes what it handled through the lambda it is given, and the rest waits for the next
 * offer.
 */
package kz.garroro.mobile.core.app

import kz.garroro.mobile.core.Notification
import kz.garroro.mobile.core.NotificationCallback

/** Holds pushed notifications until the current callback has processed them. */
internal object __AppNotificationsManagerImpl : NotificationUnitInterface {
    private val pending = mutableListOf<Notification>()

    override var notificationCallback: NotificationCallback? = null
        set(value) {
            field = value
            fire()
        }

    override fun pushNotification(notification: Notification) {
        pending += notification
        fire()
    }

    /**
     * A copy of the list is offered, so the removal lambda never changes the list being read. With
     * no callback set, notifications only pile up.
     */
    private fun fire() = notificationCallback?.fireNotifications(pending.toList()) { pending.removeAll(it) }
}
