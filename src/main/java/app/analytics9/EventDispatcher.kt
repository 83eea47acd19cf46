/*
 * Wraps an event name and its params in an AnalyticsEvent and hands it to the current listener.
 * Events sent before a listener is set, or after stop clears it, are dropped, and the wrapper and
 * awsManager values are held but not used here.
 */
package app.analytics9

import analytics2.ScreenAnalyticsTracker
import analytics9.Params
import app.analytics.AnalyticsEvent
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import app.scope.ScopeMarker

class EventDispatcher(
    private val wrapper: AnalyticsTracker,
    private val awsManager: AwsAnalytics
) : ScopeMarker {

    var listener: ScreenAnalyticsTracker? = null

    override fun start(): Any? = Result.success(Unit)

    fun sendEvent(eventName: String, params: Params = Params()) {
        val event = AnalyticsEvent(eventName, params)
        listener?.onResult(event)
    }

    override fun stop(): Any? {
        listener = null
        return Result.success(Unit)
    }
}
