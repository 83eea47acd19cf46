/*
 * Contract for every notification style: build a notification from NotificationData and post it
 * through the given manager.
 */
package kz.garroro.mobile.modules.messenger.entities.notification.factories

import android.app.NotificationManager
import android.content.Context
import kz.garroro.mobile.modules.messenger.entities.notification.NotificationData

interface PushNotificationFactory {
    fun createUpdatable(context: Context, notificationData: NotificationData, manager: NotificationManager)
}
