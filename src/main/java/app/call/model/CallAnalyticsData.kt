package app.call.model

/**
 * One call's data kept for the call's analytics events (the call-data role of the merged
 * app.common.ChangePasswordBinding; the call code imports it under that name): the call's id, the
 * order and product ([source]) it was started for, who started it, and its direction. The call log
 * (app.webrtc.CallEventLogger) adds them to every event.
 */
class CallAnalyticsData(
    val callId: String?,
    val orderId: String?,
    val source: String?,
    val startedBy: String?,
    val direction: CallDirection,
) {
    /** The product that started the call ([source]). */
    val product: String?
        get() = source

    val callDirection: CallDirection
        get() = direction
}
