package settingslogging

import analytics4.BaseAnalyticsLogger
import analytics9.NamedWithParameters
import analytics9.TargetAnalyticData
import android.os.Bundle
import androidx.core.os.bundleOf
import app.analytics2.AnalyticsTracker
import eventlogging.EventLogger

/**
 * The settings flow's (ElveRaFlow) analytics logger, a [BaseAnalyticsLogger] over the app's
 * tracker, its AWS analytics and the flow's launch data, as the other flows build theirs. The
 * settings screens log their events through it (the push switches: the event itself, then its
 * parameters to AWS under "push").
 */
class SettingsLogger(
    tracker: AnalyticsTracker?,
    awsLogger: EventLogger?,
    data: TargetAnalyticData?,
) : BaseAnalyticsLogger(tracker, awsLogger, data) {

    /** Logs [event] as [onResult] does. */
    fun logEvent(event: NamedWithParameters) = onResult(event)

    /** Sends the event to the named analytics systems ("firebase", "amplitude", "aws"). */
    fun logEvent(eventName: String, bundle: Bundle?, availableLoggers: List<String>) =
        logToAllSystems(eventName, bundle ?: Bundle(), availableLoggers)

    /** Sends an event with [params] to the AWS analytics only; [isVitrinaEvent] as logToAwsLogger takes it. */
    fun sendEvent(name: String, params: Map<String, String?>, isVitrinaEvent: Boolean) =
        logToAwsLogger(name, bundleOf(*params.toList().toTypedArray()), isVitrinaEvent)
}
