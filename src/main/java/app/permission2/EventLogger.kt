/*
 * Passes an event's name and its parameters, as a Bundle, to logToAllSystems along with the
 * AnalyticsProviders list. The logger must be a BaseAnalyticsLogger or the cast throws.
 */
package app.permission2

import analytics4.BaseAnalyticsLogger
import analytics4.ResultCallback
import analytics9.NamedWithParameters
import providers2.AnalyticsProviders

/**
 * Event logger.
 */
class EventLogger(
    val logger: ResultCallback
) {

    fun logEvent(event: NamedWithParameters) {
        (logger as BaseAnalyticsLogger).logToAllSystems(event.name, event.parameters.toBundle(), AnalyticsProviders.PROVIDERS as List<String>)
    }
}
