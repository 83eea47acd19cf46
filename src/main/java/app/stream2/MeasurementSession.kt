package app.stream2

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import app.measurement.AppMeasurementHost
import app.measurement.EventLogger
import app.measurement.MeasurementClient
import app.measurement.ScanResult
import app.measurement.ScanResultFactory
import app.measurement.SessionDefaults

/**
 * The Firebase Analytics measurement roles that R8 merged into ContentHolder (the client-side
 * event logger, the stored session start and timeout, the one-character consent reading), split
 * out as they stood there. No project file calls these members or builds ContentHolder over a
 * measurement client or host, so they stay listed.
 */
class MeasurementSession : EventLogger {
    val kind: Int
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    companion object {
        @JvmStatic
        fun ofSingleChar(s: String?): ContentHolder {
            // Null, empty or multi-character input all map to ScanResult.UNINITIALIZED; only
            // exactly one character is converted.
            val y0 = if (TextUtils.isEmpty(s) || s!!.length > 1) {
                ScanResult.UNINITIALIZED
            } else {
                ScanResultFactory.fromChar(s.get(0))
            }
            val kind = 14
            return ContentHolder(y0, kind)
        }
    }

    override fun logEvent(origin: String?, name: String?, params: Bundle?) {
        val client = target as MeasurementClient
        // Any non-empty origin throws, so only calls with no origin are logged, always under
        // origin "auto" and name "_err".
        if (!TextUtils.isEmpty(origin)) {
            client.host.javaClass
            throw IllegalStateException("Unexpected call on client side")
        }
        client.host.clock.javaClass
        client.logInternal("auto", "_err", params, true, true, System.currentTimeMillis())
    }

    fun recordEvent(s: String, b: Bundle) {
        val d = target as AppMeasurementHost
        AppMeasurementHost.ensureInitialized(d.sessionController)
        d.sessionController.flush()
        if (!d.isEnabled) {
            // An empty bundle yields no params, so the session id and start time stay untouched.
            val params = if (!b.isEmpty) {

                // Blank page names fall back to "auto", e.g. s "" with key a=1 gives "auto?a=1".
                val pageName = if (s.isEmpty()) {
                    "auto"
                } else {
                    s
                }
                val builder = Uri.Builder().path(pageName)
                for (key in b.keySet()) {
                    builder.appendQueryParameter(key, b.getString(key))
                }

                builder.build().toString()
            } else {
                null
            }

            // Session id and start time are written together, so a positive start marks a stored
            // session.
            if (!TextUtils.isEmpty(params)) {
                AppMeasurementHost.ensureSessionState(d.sessionState)
                d.sessionState.sessionId.set(params)
                AppMeasurementHost.ensureSessionState(d.sessionState)
                d.clock.javaClass
                val clock_now = System.currentTimeMillis()
                d.sessionState.sessionStart.set(clock_now)
            }
        }
    }

    fun hasStoredEvents(): Boolean {
        val state = (target as AppMeasurementHost).sessionState
        AppMeasurementHost.ensureSessionState(state)
        // A start time of zero or less counts as no stored events.
        return state.sessionStart.get() > 0L
    }

    fun isSessionExpired(): Boolean {
        // Without a stored start time the session never counts as expired.
        if (!hasStoredEvents()) {
            return false
        } else {
            val d = target as AppMeasurementHost
            d.clock.javaClass
            val clock_now = System.currentTimeMillis()
            val state = d.sessionState
            AppMeasurementHost.ensureSessionState(state)
            // Elapsed milliseconds since start; e.g. started at 1000 and now 61000 gives 60000,
            // compared against the configured timeout.
            val sessionStarted_d = clock_now - state.sessionStart.get()
            val timeoutKey = SessionDefaults.sessionTimeout
            return sessionStarted_d > d.config.getLong(null, timeoutKey)
        }
    }
}
