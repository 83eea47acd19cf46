package app.receipt

import actor.Actor
import actor.ActorElement
import app.alert.AlertBuilder
import alerts.applyError
import analyticsevents.AnalyticsEvent
import async.AsyncFailure
import async.AsyncSuccess
import callbacks.ContinuationCallback
import app.ui.dialog.ViewUtils
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kz.garroro.core_domain.models.async.AsyncException
import scope.LaunchScope
import app.image3.BundleUtils
import app.transfer6.TransferRequests
import app.flags4.TransferRefundProcess
import app.flags4.TransferTransactionResponse

/**
 * Loads the thank-you page for thanksId and opens it through the state holder.
 */
class ShowThankYouCoroutine(
    val thanksId: String,
    val dialog: InternationalTransfersReceiptDialog,
) : suspend (LaunchScope) -> Unit {

    override suspend fun invoke(scope: LaunchScope) {
        try {
            // A null receipt id is passed through as-is and not checked first.
            val call = TransferRequests.thankYouApi.getThankYouPage(
                thanksId,
                dialog.receiptData?.id
            )
            // Takes a ready result at once, otherwise waits for it through the actor
            val process = suspendCoroutine<Any?> { continuation ->
                when (val current = call.currentResult()) {
                    is AsyncSuccess -> continuation.resume(current.value)
                    is AsyncFailure -> continuation.resumeWithException(AsyncException(current.error))
                    else -> call.subscribe(
                        continuation.context[ActorElement.Key]!! as Actor,
                        ContinuationCallback(continuation, 11)
                    )
                }
            } as TransferRefundProcess
            // With no state holder, the page is loaded but never shown.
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
            // A request failure shows an error alert and logs the error code with its analytics;
            // no page is opened.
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
                    params = error.analytics
                )
            )
        }
    }

}
