package logging

import analytics4.BaseAnalyticsLogger
import analytics9.NamedWithParameters
import analytics9.Params
import app.flow.base.BaseFlow
import di.AppComponents

/**
 * The chat flow's analytics logger (ChatFlow.logger): the app's tracker and AWS manager with the
 * flow's target analytic data as the common parameters, as the other flows build theirs; the chat
 * screen reports its events to it by name and parameters (ChatCallbacks.onEvent).
 */
class MessengerLogger(flow: BaseFlow) : BaseAnalyticsLogger(
    AppComponents.get().analyticsTracker,
    AppComponents.get().awsAnalytics,
    flow.targetAnalyticData
) {

    /** Logs the event [eventName] with [params] as [onResult] logs a named event; null values are left out. */
    fun logEvent(eventName: String, params: Map<String, String?>) = onResult(object : NamedWithParameters {
        override val name: String = eventName
        override val parameters: Params = Params(*params.toList().toTypedArray())
    })
}
