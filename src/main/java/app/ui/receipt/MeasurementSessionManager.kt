package app.ui.receipt

import android.app.ActivityManager
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import measurement.MeasurementHost
import measurement.MeasurementService

/**
 * Play services measurement's session manager (the foreground check, the inactivity timeout and
 * the session start with its _s/_ssr events over a MeasurementService target)
 * that R8 merged into ReceiptWidgetHolder, split out as it stood there. No project file calls it;
 * the library makes its own.
 */
class MeasurementSessionManager(@JvmField var target: Any?, @JvmField val kind: Int) {

    /**
     * Restarts the session only when the stored one has expired and the process is currently
     * foreground; a background process just marks the session as needing a start.
     */
    fun checkForegroundSession() {
        val measurementService = target as MeasurementService
        measurementService.ensureInitialized()
        val sessionState = measurementService.sessionState()
        val core = measurementService.host as MeasurementHost
        // The expiry check and the later start both read the host clock, so they use the same time
        // source.
        if (sessionState.isExpired(core.clock.currentTimeMillis())) {
            measurementService.sessionState().sessionFlag.set(true)
            val processInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(processInfo)
            // Only the foreground importance level counts; visible or service processes leave the
            // flag set without starting a session.
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                measurementService.logger.infoLog.log("Detected application was in foreground")
                startSession(core.clock.currentTimeMillis())
            }
        }
    }

    /**
     * Order matters: expiry is checked against the previous last activity before lastActivity is
     * overwritten with time, otherwise a long gap would never look expired.
     */
    fun onTimeout(time: Long) {
        val measurementService = target as MeasurementService
        measurementService.ensureInitialized()
        measurementService.ensureStarted()
        if (measurementService.sessionState().isExpired(time)) {
            measurementService.sessionState().sessionFlag.set(true)
            (measurementService.host as MeasurementHost).measurement().resetSession()
        }
        measurementService.sessionState().lastActivity.set(time)
        // The flag may have been set here or earlier by checkForegroundSession, so a pending start
        // is honoured even when this call found no expiry.
        if (measurementService.sessionState().sessionFlag.get()) {
            startSession(time)
        }
    }

    fun startSession(time: Long) {
        val measurementService = target as MeasurementService
        measurementService.ensureInitialized()
        val core = measurementService.host as MeasurementHost
        // When the host is disabled, nothing is touched: lastActivity, the flag and the session id
        // all stay as they were.
        if (!core.isEnabled()) {
            return
        }
        measurementService.sessionState().lastActivity.set(time)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        measurementService.logger.infoLog.log("Session started, time", elapsedRealtime)
        // The session id is the start time in whole seconds, e.g. time 1700000123456 gives
        // 1700000123.
        val value = time / 1000
        measurementService.measurement().logSessionStart(time, value, "auto", "_sid")
        measurementService.sessionState().sessionStart.set(value)
        // Clearing the flag after recording the start keeps the next onTimeout from starting a
        // second session.
        measurementService.sessionState().sessionFlag.set(false)
        val bundle = Bundle()
        bundle.putLong("_sid", value)
        measurementService.measurement().logEvent("auto", "_s", bundle, time)
        val value2 = measurementService.sessionState().referrer.read()
        // The referrer event is sent only when a non-empty referrer is stored.
        if (!TextUtils.isEmpty(value2)) {
            val bundle2 = Bundle()
            bundle2.putString("_ffr", value2)
            measurementService.measurement().logEvent("auto", "_ssr", bundle2, time)
        }
    }
}
