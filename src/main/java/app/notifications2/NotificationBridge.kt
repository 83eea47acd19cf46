package app.notifications2

import android.app.NotificationManager
import android.content.Context

/**
 * The push part's view of the app's notifications: its context and the system
 * NotificationManager, through which PushStateSyncer reads whether notifications and full-screen
 * intents are allowed.
 */
class NotificationBridge(val context: Context) {
    val notificationManager: NotificationManager
        get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** Whether the system lets the app post notifications (the switch PushStateSyncer reads). */
    fun areNotificationsEnabled(): Boolean = notificationManager.areNotificationsEnabled()
}
