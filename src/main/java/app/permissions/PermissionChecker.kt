/*
 * Reports whether the app holds a permission. Full-screen intents get a special check; every other
 * permission goes through its mapped Android permission name.
 */
package app.permissions

import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.audio.AudioSource2
import kotlin.Result as TaskResult
import app.task.BackgroundTask
import kz.garroro.mobile.GarroroKzApp

class PermissionChecker(val context: GarroroKzApp) : BackgroundTask {
    override fun start(): TaskResult<Unit> = TaskResult.success(Unit)
    override fun stop(): TaskResult<Unit> = TaskResult.success(Unit)

    fun hasPermission(permission: AudioSource2): Boolean = when (permission) {
        // Only on versions above TIRAMISU is NotificationManager asked whether full-screen intents
        // are allowed; older versions report true.
        AudioSource2.USE_FULL_SCREEN_INTENT -> when {
            Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> {
                context.getSystemService(Context.NOTIFICATION_SERVICE)
                .let { it as NotificationManager }.canUseFullScreenIntent()
            }
            else -> true
        }

        else -> {
            val permissionName = permission.androidPermission
            // Counts as held only when the result is exactly PERMISSION_GRANTED.
            val granted = ContextCompat.checkSelfPermission(context, permissionName) == PackageManager.PERMISSION_GRANTED
            granted
        }
    }
}
