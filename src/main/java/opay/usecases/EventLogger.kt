package oPay.usecases

import analytics4.BaseAnalyticsLogger
import analytics4.MultiSystemAnalyticsLogger
import analytics9.NamedWithParameters

class EventLogger(
    val logger: BaseAnalyticsLogger,
    val availableLoggers: List<EventMeasureSystem>
) {

    /**
     * Casts the logger to the multi-system type, so any other logger throws here; the event goes
     * to every listed system.
     */
    fun logEvent(event: NamedWithParameters) {
        (logger as MultiSystemAnalyticsLogger).logToAllSystems(
            eventName = event.name,
            eventParameters = event.parameters.toBundle(),
            measureSystems = availableLoggers
        )
    }
}
