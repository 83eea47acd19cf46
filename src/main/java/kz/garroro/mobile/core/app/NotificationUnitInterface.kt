/*
 * Contract for pushing app notifications, with a replaceable callback that may be null.
 */
package kz.garroro.mobile.core.app

import kz.garroro.mobile.core.Notification
import kz.garroro.mobile.core.NotificationCallback

interface NotificationUnitInterface {
    var notificationCallback: NotificationCallback?

    fun pushNotification(notification: Notification)
}
