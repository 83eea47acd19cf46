/*
 * Suspends until the receipt request for requestId finishes, then gives the resulting bill holder
 * to the payment flow and logs a result event. A failed request ends in
 * paymentFlow.onActionFailure instead.
 */
package app.chat.thread

import app.fragment3.ExecuteScope
import actions.model.Failure
import actions.model.Success
import app.analytics2.AnalyticsTracker
import app.analytics.events3.AnalyticsEvent
import app.analytics13.AwsAnalytics
import app.auth.session.SwitchLambda
import app.coroutine.resume.ResumeHandler
import app.dispatch3.ActorContextKey
import app.history.response.HistoryBillItemHolder
import com.bumptech.glide.requestReceiptUrl
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import payments.PaymentsSdk
import paymentsanalytics.PaymentsAnalyticsLogger
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

public suspend fun awaitPaymentStatus(
    requestId: String,
    paymentFlow: PaymentMainFlow,
) {
    try {
        val receiptUrl = requestReceiptUrl(requestId)
        // The current state is checked first, so a request that has already finished resumes at
        // once and no observer is registered. Only a request still running is observed.
        val historyBillItemHolder = suspendCoroutine<Any?> { continuation ->
            val state = receiptUrl.currentState()
            if (state is Success<*>) {
                continuation.resume(state.data)
            } else if (state is Failure<*>) {
                continuation.resumeWithException(AsyncException(state.error))
            } else {
                // Still running: resume once the request delivers its result
                receiptUrl.observe(continuation.context[ActorContextKey]!!, ResumeHandler(continuation, 5))
            }
        } as HistoryBillItemHolder
        // The flow switch runs before the analytics call, so the screen update does not wait on
        // logging.
        paymentFlow.flowManager.execute(SwitchLambda(23, paymentFlow, historyBillItemHolder) as ExecuteScope.() -> Unit)
        PaymentsAnalyticsLogger(
            PaymentsSdk.getComponent().analyticsTracker as AnalyticsTracker,
            PaymentsSdk.getComponent().awsAnalytics as AwsAnalytics,
            paymentFlow.targetAnalyticData,
        ).onResult(AnalyticsEvent(24, historyBillItemHolder.historyBillItem.analyticsParams))
    } catch (e: AsyncException) {
        // Only AsyncException is caught, whether it comes from a Failure state or from the
        // observer; other exceptions, such as a failed cast of the result, propagate to the
        // caller.
        paymentFlow.onActionFailure(e.error)
    }
}
