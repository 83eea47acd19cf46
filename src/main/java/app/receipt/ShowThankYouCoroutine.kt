/*
 * Fetches the thank-you page for a transfer and shows it through the dialog's state holder, as a
 * coroutine body that ReceiptEventHandler2 launches with a button URL as thanksId. It waits for
 * getThankYouPage, copies the result into a TransferTransactionResponse and passes it as a bundle
 * to showThankYouPageFragment. A request failure shows an error alert on the child fragment
 * manager and logs the error instead.
 */
package app.receipt

import actor.Actor
import app.dispatch3.ActorContextElement
import app.alert.AlertBuilder
import alerts.applyError
import analyticsevents.AnalyticsEvent
import actions.model.Failure
import actions.model.Success
import app.user.session.ContinuationResumer
import app.ui.dialog.ViewUtils
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kz.garroro.core_domain.models.async.AsyncException
import kotlinx.coroutines.CoroutineScope
import app.image3.BundleUtils
import app.transfer6.TransferRequests
import app.flags4.TransferRefundProcess
import app.flags4.TransferTransactionResponse

class ShowThankYouCoroutine(
    val thanksId: String,
    val dialog: InternationalTransfersReceiptDialog,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The transferId goes to the request as it stands, so it may be null.
            val call = TransferRequests.thankYouApi.getThankYouPage(
                thanksId,
                dialog.receiptData?.transferId
            )
            // Takes a ready result at once, otherwise waits for it through the actor
            val process = suspendCoroutine<Any?> { continuation ->
                when (val current = call.currentResult()) {
                    is Success<*> -> continuation.resume(current.data)
                    is Failure<*> -> continuation.resumeWithException(AsyncException(current.error))
                    else -> call.subscribe(
                        continuation.context[ActorContextElement.Key]!!,
                        ContinuationResumer(continuation, 11)
                    )
                }
            } as TransferRefundProcess
            // Only status, title, description and analytics carry over; the other response fields
            // are null. Without a state holder nothing is shown and no error is raised.
            dialog.stateHolder
                ?.showThankYouPageFragment(
                    BundleUtils.toBundle(
                        TransferTransactionResponse(
                            process.status,
                            null,
                            null,
                            process.title,
                            process.description,
                            null,
                            process.analytics
                        )
                    )
                )
        } catch (e: AsyncException) {
            // The alert is built under the fixed "alert_request_key" tag. After it is shown, the
            // error code and analytic data are logged as a transfers event.
            val error = e.error
            val alert = AlertBuilder()
                .apply {
                    applyError(
                        error,
                        dialog.requireContext(),
                        true
                    )
                }
                .build("alert_request_key")
            ViewUtils.show(alert, dialog.childFragmentManager)
            dialog.stateHolder?.logTransfersEvent(
                AnalyticsEvent(
                    action = error.code,
                    params = error.analyticData
                )
            )
        }
    }

}
