package analytics.reporting

import analyticsevents.AnalyticsEvent
import eventlogging.AnalyticsEventLogger

class MultiProviderEventTracker(private val analyticsEventLogger: AnalyticsEventLogger) {
    fun sendEvent(event: AnalyticsEvent) {
        val name = event.name
        val bundle = event.parameters.toBundle()
        // Every event goes to both systems; adding a system here changes all events sent.
        val systems = listOf("AMPLITUDE", "AWS")
        analyticsEventLogger.logToAllSystems(name, bundle, systems)
    }
}
