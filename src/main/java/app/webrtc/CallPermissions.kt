/*
 * Answers permission questions for calls: whether full-screen intents are allowed, whether
 * microphone access is granted, and a suspending wait that polls for microphone access until it is
 * granted or the configured timeout runs out.
 */
package app.webrtc

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.config6.TimeoutConfigProvider
import app.lifecycle.BackgroundTask
import app.logging.callLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeout
import kz.garroro.mobile.GarroroKzApp

class CallPermissions(private val context: GarroroKzApp, private val config: TimeoutConfigProvider) : BackgroundTask {

    val preferences = context.getSharedPreferences("kz.garroro.mobile.preferences", Context.MODE_PRIVATE)
    internal val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

    fun canUseFullScreenIntent(): Boolean = try {
        // Below API 34 there is no such check, so it reports true; an exception is logged and also
        // treated as allowed.
        if (Build.VERSION.SDK_INT >= 34) {
            notificationManager.canUseFullScreenIntent()
        } else {
            true
        }
    } catch (e: Exception) {
        callLogger.error(e)
        true
    }

    fun hasRecordAudioPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

    suspend fun waitForPermissions(): Result<Unit> = runCatching {
        // Polls every 500 ms; if getStateTimeout passes first, withTimeout throws and runCatching
        // turns that into a failed Result, which is logged.
        withTimeout(config.getStateTimeout()) {
            while (!hasRecordAudioPermission() && isActive) {
                delay(500)
            }
        }
    }.onFailure {
        callLogger.warn("waitForPermissionsGranted failed")
    }

}
