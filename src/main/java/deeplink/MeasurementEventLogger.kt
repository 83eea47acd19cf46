package deeplink

import android.os.Bundle
import android.text.TextUtils
import measurement.AnalyticsLogger
import measurement.AppComponentHost
import measurement.AppMeasurementHost
import tasks.Callback

/**
 * The event logger that R8 merged into DeepLinkHandler (Google Analytics for Firebase's measurement
 * logEvent: an event without an app id is dropped with an error, any other is posted to the host's
 * scheduler), split out as it stood there. No project file builds it or calls it through
 * AnalyticsLogger.
 */
class MeasurementEventLogger(private val delegate: Any?) : AnalyticsLogger {

    /**
     * Delegate must be an AppComponentHost here. With an empty appId the event is dropped after
     * logging; otherwise it is posted to the host scheduler rather than logged inline.
     */
    override fun logEvent(appId: String?, eventName: String?, params: Bundle?) {
        val empty = TextUtils.isEmpty(appId)
        val host = this.delegate as AppComponentHost
        if (empty) {
            val measurement = host.measurement
            // If measurement is null the empty-appId event is dropped silently, with no error
            // logged.
            if (measurement != null) {
                val log = measurement.logger
                AppMeasurementHost.requireInitialized(log)
                log.errors.log("AppId not known when logging event", eventName)
                return
            }
        } else {
            host.scheduler().post(Callback(this, appId, eventName, params, 9))
        }
    }
}
