package app.call.model

/**
 * One call's analytics data, kept for the call's analytics events (app.webrtc.CallEventLogger):
 * split from the R8-merged app.common.ChangePasswordBinding, whose call role it was.
 * [source] is the product that started the call.
 */
class CallAnalyticsData(
    val callId: String?,
    val orderId: String?,
    source: String?,
    val startedBy: String?,
    direction: CallDirection
) {

    val product: String? = source

    val callDirection: CallDirection = direction

    override fun toString(): String =
        "CallAnalyticsData(callId=$callId, orderId=$orderId, product=$product, startedBy=$startedBy, callDirection=$callDirection)"
}
