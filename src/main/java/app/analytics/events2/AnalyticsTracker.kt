/*
 * Looks up the event name configured for a widget action and passes the built event to the
 * inherited onResult. Click and close events are sent on every call, but a view event is sent only
 * the first time this instance sees a given params hash code.
 */
package app.analytics.events2

import analytics4.BaseAnalyticsLogger
import analytics9.Params
import analytics9.TargetAnalyticData
import app.analytics13.AwsAnalytics
import app.analytics6.ActionType
import app.analytics6.NamedTypeImpl
import app.analytics6.WidgetsAnalyticsParams

internal class AnalyticsTracker(
    analyticsWrapper: app.analytics2.AnalyticsTracker,
    awsManager: AwsAnalytics,
    startedFrom: TargetAnalyticData,
) : BaseAnalyticsLogger(analyticsWrapper, awsManager, startedFrom) {

    override val isAmplitudeEnabled: Boolean = true

    /**
     * Holds the hash codes of params whose view event was already sent. Nothing here clears it, so
     * it lives as long as the tracker.
     */
    private val trackedKeys = hashSetOf<Int>()

    fun trackEvent(type: ActionType, params: WidgetsAnalyticsParams) {
        val eventName = when (type) {
            ActionType.CLICKED -> params.clickEventName
            ActionType.VIEWED -> params.viewEventName
            ActionType.CLOSED -> params.closeEventName
        }
        // If the action has no event name configured, the call returns without logging anything.
        val event = eventName?.let { NamedTypeImpl(Params(params.params), it, params.sendToAmplitude) } ?: return

        val shouldTrackEvent = if (type == ActionType.VIEWED) {
            // HashSet.add returns false when the hash is already present, so a repeated view
            // yields null and is skipped. Two different params that share a hash code would also
            // suppress each other.
            event.takeIf { trackedKeys.add(params.hashCode()) } != null
        } else {
            type == ActionType.CLICKED || type == ActionType.CLOSED
        }

        if (shouldTrackEvent) {
            onResult(event)
        }
    }
}
