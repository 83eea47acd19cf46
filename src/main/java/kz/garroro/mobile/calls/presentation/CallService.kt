package kz.garroro.mobile.calls.presentation

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.Parcelable
import app.call.notification.CallNotificationManager
import app.call.state.CallStateBase
import app.main.HostViewModel
import app.zenrador.ZenraDorKey

/**
 * The calls module's service, started while a call is going on. Started with [DISPLAY_NAME] (the
 * accept and the outgoing call start it so), it runs in the foreground under the ongoing-call
 * notification that names the other side. Started with a CallStateBase action under
 * [EXTRA_INTENT] (the notification's reject and end-call buttons), it hands the action to the
 * call as the call screen does (HostViewModel.handleIntent). The hangup and failure handlers stop
 * it through CallServiceStopper.
 */
class CallService : Service() {

    /** Builds the ongoing-call notification (the one CallNotificationManager of the calls module). */
    private val notificationManager: Lazy<CallNotificationManager> =
        ZenraDorKey.instance.inject(CallNotificationManager::class)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        @Suppress("DEPRECATION")
        val action = intent?.getParcelableExtra<Parcelable>(EXTRA_INTENT) as? CallStateBase
        if (action != null) {
            HostViewModel.handleIntent(action)
        } else {
            val displayName = intent?.getStringExtra(DISPLAY_NAME).orEmpty()
            startForeground(NOTIFICATION_ID, notificationManager.value.buildForegroundNotification(displayName))
        }
        // A call is not resumed after the process dies, so the service is not restarted either.
        return START_NOT_STICKY
    }

    companion object {
        /** The extra holding the name shown in the ongoing-call notification. */
        const val DISPLAY_NAME: String = "CallService.DISPLAY_NAME"

        /** The extra under which the notification passes the user's action (a CallStateBase). */
        const val EXTRA_INTENT: String = "CallService.EXTRA_INTENT"

        /**
         * The ongoing-call notification takes the id the incoming-call notification is posted under
         * (CallNotificationController), so accepting replaces the ringing one.
         */
        const val NOTIFICATION_ID: Int = 1
    }
}
