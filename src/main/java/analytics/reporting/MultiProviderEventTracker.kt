/*
 * Sends each analytics event to the wrapped logger, passing the event name and its parameters
 * converted to a bundle.
 */
package analytics.reporting

import analytics9.NamedWithParameters as AnalyticsEvent
import analytics4.BaseAnalyticsLogger
import analytics4.ResultCallback as AnalyticsEventLogger

class MultiProviderEventTracker(private val analyticsEventLogger: AnalyticsEventLogger) {
    fun sendEvent(event: AnalyticsEvent) {
        val name = event.name
        val bundle = event.parameters.toBundle()
        // Fixed target list, the same for every event.
        val systems = listOf("AMPLITUDE", "AWS")
        (analyticsEventLogger as BaseAnalyticsLogger).logToAllSystems(name, bundle, systems)
    }
}
