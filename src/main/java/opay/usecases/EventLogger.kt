/*
 * Sends a named analytics event to logToAllSystems, turning its parameters into a Bundle and
 * passing the logger names fixed at construction.
 */
package oPay.usecases

import analytics4.BaseAnalyticsLogger
import analytics9.NamedWithParameters

class EventLogger(
    val logger: BaseAnalyticsLogger,
    val availableLoggers: List<String>
) {

    /**
     * The event goes to every listed system.
     */
    fun logEvent(event: NamedWithParameters) {
        logger.logToAllSystems(
            eventName = event.name,
            params = event.parameters.toBundle(),
            availableLoggers = availableLoggers
        )
    }
}
