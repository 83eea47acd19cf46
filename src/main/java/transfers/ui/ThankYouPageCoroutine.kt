/*
 * Requests a refund for the receipt's transfer and waits for the TransferRefundProcess result. The
 * result is converted to thank-you data and handed to the flow, which shows the thank-you page. An
 * AsyncException, from the request or the task's failure, shows an error dialog and logs an error
 * event. Other exceptions propagate out of run.
 */
package transfers.ui

import actions.model.Failure
import actions.model.Success
import alerts.applyError
import app.alert.AlertBuilder
import app.analytics.event2.AnalyticsEvent
import app.dispatch3.ActorContextElement
import app.masking.ViewUtils
import app.user.session.ContinuationResumer
import kz.garroro.core_domain.models.async.AsyncException
import transfer.refund.model.TransferRefundProcess
import app.accessibility.AccessibilityCompat
import thankyou.ReaderUtilsHolder
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class ThankYouPageCoroutine(
    private val endPoint: String,
    private val fragment: TransferProcessFragment
) {
    suspend fun run() {
        try {
            // The button's url is the refund endpoint; the receipt's transfer id, which may be
            // null, is posted to it as the origin transfer id.
            val originTransferId = fragment.receiptData?.transferId
            // A missing flow counts as false.
            val shouldUseCategoryDs: Boolean = fragment.stateSaver?.shouldUseCategoryDs ?: false
            val mappedResult = AccessibilityCompat.request(endPoint, originTransferId, shouldUseCategoryDs)
            // Waits for the task: resumes at once when it has finished, otherwise subscribes on the current actor.
            val refund = suspendCoroutine<Any?> { continuation ->
                when (val state = mappedResult.currentState()) {
                    is Success<*> -> continuation.resume(state.data)
                    is Failure<*> -> continuation.resumeWithException(AsyncException(state.error))
                    else -> {
                        // run must execute in a context carrying an ActorContextElement, or this
                        // throws NullPointerException.
                        val actor = continuation.context[ActorContextElement]!!
                        mappedResult.subscribe(actor, ContinuationResumer(continuation, 9))
                    }
                }
            } as TransferRefundProcess
            // With no flow the refund result is dropped and no page is shown.
            fragment.stateSaver?.showThankYouPageFragment(ReaderUtilsHolder.toThankYouData(refund))
        } catch (e: AsyncException) {
            val builder = AlertBuilder()
            val context = fragment.requireContext()
            val error = e.error
            builder.applyError(error, context, true)
            // This request key differs from "ASYNC_CATCH_ERROR", the key TransferProcessFragment
            // registers a listener for.
            val dialog = builder.build("alert_request_key")
            ViewUtils.showDialog(dialog, fragment.childFragmentManager)

            // Logged after the dialog is shown, and skipped when the fragment has no flow.
            val errorEvent = AnalyticsEvent(error.title, error.parameters, 1)
            fragment.stateSaver?.logTransfersEvent(errorEvent)
        }
    }
}
