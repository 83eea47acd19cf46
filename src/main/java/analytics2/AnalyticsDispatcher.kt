/*
 * Forwards analytics events to a ScreenAnalyticsTracker built lazily on the first dispatchEvent;
 * start() drops the cached tracker so the next event builds a fresh one.
 */
package analytics2

import app.analytics.AnalyticsEvent
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import task.BackgroundTask

class AnalyticsDispatcher(
    private val wrapper: AnalyticsTracker,
    private val awsManager: AwsAnalytics
) : BackgroundTask {
    private var tracker: ScreenAnalyticsTracker? = null

    override fun start(): Result<Unit> = runCatching {
        tracker = null
    }

    override fun stop(): Result<Unit> = Result.success(Unit)

    fun dispatchEvent(event: AnalyticsEvent) {
        if (tracker == null) {
            // The named arguments select the constructor that passes no target data.
            tracker = ScreenAnalyticsTracker(
                wrapper = wrapper,
                awsManager = awsManager,
                kind = 0
            )
        }

        tracker?.onResult(event)
    }
}
