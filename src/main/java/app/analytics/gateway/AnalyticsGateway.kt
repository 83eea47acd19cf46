package app.analytics.gateway

import analytics9.Params
import app.events.EventBusInitializable

/**
 * Sends analytics events for a screen's event bus; started and stopped with the bus like the
 * transfer analytics handlers that are given it (its implementation: AnalyticsTargetController).
 */
interface AnalyticsGateway : EventBusInitializable {

    fun sendEvent(eventName: String, params: Params)
}
