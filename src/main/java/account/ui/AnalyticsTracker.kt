/*
 * AnalyticsTracker sends named events with their parameters to an injected ScreenAnalyticsTracker,
 * only to the amplitude and aws loggers.
 */
package account.ui

import analytics2.ScreenAnalyticsTracker
import analytics9.NamedWithParameters
import task.BackgroundTask

class AnalyticsTracker : BackgroundTask {

    @JvmField
    var tracker: ScreenAnalyticsTracker? = null

    override fun start(): Result<Unit> = Result.success(Unit)

    fun trackEvent(event: NamedWithParameters) {
        tracker?.logToAllSystems(
                eventName = event.name,
                params = event.parameters.toBundle(),
                availableLoggers = listOf("amplitude", "aws")
        )
    }

    override fun stop(): Result<Unit> {
        // After stop, trackEvent calls do nothing instead of failing.
        tracker = null
        return Result.success(Unit)
    }

}
