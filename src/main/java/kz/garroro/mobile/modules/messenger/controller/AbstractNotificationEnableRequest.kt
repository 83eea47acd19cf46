/*
 * Opens the system notification settings screen for this app from the actor's activity. When that
 * screen returns, it enables push if notifications are now available and otherwise resyncs the
 * push state. run does nothing when there is no actor or the actor has no activity.
 */
package kz.garroro.mobile.modules.messenger.controller

import android.content.Intent
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.provider.Settings
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.PlatformRequest
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.modules.messenger.messengerUnit

abstract class AbstractNotificationEnableRequest(actor: Actor? = null) : PlatformRequest<Unit>(actor) {

    companion object {
        /**
         * Request code given to startActivityForResult when the settings screen is opened.
         */
        const val NOTIFICATION_SETTINGS_RESULT_CODE = 16
    }

    override fun run() {
        actor?.asActivity()?.let { activity ->
            val intent = Intent()
            // API levels above N_MR1, that is Android 8.0 and later, use the public settings
            // action with the package extra.
            if (VERSION.SDK_INT > VERSION_CODES.N_MR1) {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, App.context.packageName)
            } else {
                // Older platforms expect the package and uid as plain extras
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", App.context.packageName)
                intent.putExtra("app_uid", App.context.applicationInfo.uid)
            }
            activity.startActivityForResult(intent, NOTIFICATION_SETTINGS_RESULT_CODE)
        }
    }

    /**
     * The outcome is read from the current notification availability, not from requestCode,
     * resultCode or data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (messengerUnit.notifyUtils.isNotificationAvailable()) {
            // Push is enabled inside the activity's lockAsync block, so if the actor has no
            // activity at this point nothing is enabled.
            actor?.asActivity()?.lockAsync {
                messengerUnit.pushStateController.enablePushAsync()
            }
        } else {
            messengerUnit.pushStateController.syncState()
        }
    }
}
