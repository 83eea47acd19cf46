package app.navigation3

import app.call.model.CallAnalyticsData
import app.call.model.CallEvent2
import app.call.model.CallInfo

/**
 * The call log: the call's events go to the component log and to analytics (app.webrtc.CallEventLogger).
 * The same type stands under app.gateway, app.gateways, app.logging, app.viewmodel and gateways.
 */
interface LoggerGateway {

    fun start(): Result<Unit>

    fun stop(): Result<Unit>

    /** The call being logged (id, direction, product, order, who started it). */
    var callInfo: CallAnalyticsData?

    /** Caller and callee of the call being logged. */
    var callParticipants: CallInfo?

    fun trackEvent(event: CallEvent2)

    fun log(event: CallEvent2) = trackEvent(event)

    fun logEvent(event: CallEvent2) = trackEvent(event)

    fun logState(event: CallEvent2) = trackEvent(event)

    fun logStateChange(event: CallEvent2) = trackEvent(event)

    /** The name the call use cases set the call under; the same value as [callInfo]. */
    var callBinding: CallAnalyticsData?
        get() = callInfo
        set(value) {
            callInfo = value
        }
}
