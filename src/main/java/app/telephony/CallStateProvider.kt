/*
 * Builds a short text describing the phone call state and audio mode. The text is cached for five
 * seconds of uptime, and failures are reported through the CallStateController and yield an empty
 * text.
 */
package app.telephony

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.SystemClock
import android.telephony.TelephonyManager
import app.call3.CallStateController
import app.call3.TitleProvider
import java.util.concurrent.TimeUnit

/**
 * Возвращает информацию и состоянии телефонных звонков
 */
internal class CallStateProvider(
    private val log: CallStateController,
) : TitleProvider {

    private var cacheExpiry: Long = -1
    private var cachedState: String? = null

    /**
     * The initial expiry of -1 forces a query on the first call.
     */
    override fun getTitle(context: Context) = if (cacheExpiry > SystemClock.uptimeMillis()) {
        cachedState ?: ""
    } else {
        try {
            // The expiry is moved forward before querying, so a failing query is also not retried
            // for five seconds.
            cacheExpiry = SystemClock.uptimeMillis() + TimeUnit.SECONDS.toMillis(5)
            // Stays -1 when both the device SDK and the target SDK are above R, and becomes null
            // when no TelephonyManager is available.
            var state: Int? = -1
            if (
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.R ||
                context.applicationInfo.targetSdkVersion <= Build.VERSION_CODES.R
            ) {
                state = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
                    ?.callState
            }
            val audioMode = getAudioMode(context)
            // For example, call state 0 and audio mode 2 give "0|audioMode=2"; a null audio mode
            // leaves out the suffix.
            cachedState = "$state" + (audioMode?.let { "|audioMode=$it" } ?: "")
        } catch (err: Exception) {
            log.recordError("CallState", err)
            err.printStackTrace()
            cachedState = null
        }
        log.logCallState("phoneCallState = $cachedState")
        cachedState ?: ""
    }

    /**
     * Текущий режим работы аудио
     */
    fun getAudioMode(context: Context): Int? {
        return try {
            val audioManager =
                context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            val audioMode = audioManager?.mode
            log.logCallState("MODE = $audioMode")
            audioMode
        } catch (err: Exception) {
            log.recordError("CallState", err)
            null
        }
    }
}
