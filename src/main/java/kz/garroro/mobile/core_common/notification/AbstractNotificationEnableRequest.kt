/*
 * Opens this app's system notification settings screen and, when that screen returns, checks
 * whether notifications are now enabled. run builds the settings intent and starts it through the
 * actor's task host with request code 16. onActivityResult then either sends an ActivityEvent to
 * the same task host or reports to NotificationSettingsHandler that notifications stay disabled.
 */
package kz.garroro.mobile.core_common.notification

import actors.Actor
import actors.ActorHost
import android.content.Intent
import android.os.Build
import android.provider.Settings
import di.AppComponents
import events.ActivityEvent
import notifications.NotificationState
import requests.ActorRequest
import settings.NotificationSettingsHandler

abstract class AbstractNotificationEnableRequest(actor: Actor? = null) : ActorRequest(actor) {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if ((AppComponents.get().d as NotificationState).isNotificationsEnabled()) {
            (getActor() as ActorHost?)?.findTaskHost()?.dispatchEvent(ActivityEvent(2, null))
        } else {
            // Both the 0 branch and the else branch make the same onNotificationsDisabled call, so
            // the screen value does not change what happens.
            when ((AppComponents.get().d as NotificationState).analyticsNotificationEnableScreen) {
                0 -> NotificationSettingsHandler.getInstance().onNotificationsDisabled()
                else -> NotificationSettingsHandler.getInstance().onNotificationsDisabled()
            }
        }
    }

    override fun run() {
        (getActor() as ActorHost?)?.findTaskHost()?.let {
            val intent = Intent()

            // The check is true on API 26 and above, which take the package through
            // EXTRA_APP_PACKAGE. Lower levels get it as "app_package" together with the app's uid
            // as "app_uid".
            if (Build.VERSION.SDK_INT > 25) {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, AppComponents.get().b?.packageName)
            } else {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra("app_package", AppComponents.get().b?.packageName)
                intent.putExtra("app_uid", AppComponents.get().b?.applicationInfo?.uid)
            }
            it.startActivityForResult(intent, 16)
        }
    }
}
