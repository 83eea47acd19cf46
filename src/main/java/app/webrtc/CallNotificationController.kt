/*
 * Posts the incoming-call notification built by CallNotificationManager after checking the
 * POST_NOTIFICATIONS permission, and reports errors as a failed Result instead of throwing.
 */
package app.webrtc

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.call.notification.CallNotificationManager
import app.navigation3.NotificationGateway
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.calls.domain.models.exceptions.CallNotificationPermissionDeniedException

internal class CallNotificationController(
    private val context: GarroroKzApp,
    private val notificationBuilder: CallNotificationManager
) : NotificationGateway {

    private val notificationManager = NotificationManagerCompat.from(context)

    override fun onInit(): Result<Unit> = Result.success(Unit)

    override fun onRelease(): Result<Unit> = Result.success(Unit)
    override fun showNotification(title: String): Result<Unit> = runCatching {
        val notification = notificationBuilder.buildIncomingCallNotification(title)
        // The notification is built before the check, so builder errors surface even without
        // permission; a denied permission gives CallNotificationPermissionDeniedException inside
        // the Result.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            throw CallNotificationPermissionDeniedException()
        } else {
            // With the fixed id 1, each new call notification replaces the previous one.
            notificationManager.notify(1, notification)
        }
    }
}
