/*
 * Checks whether the receipt's transfer can be refunded for a given code, run as a coroutine body.
 * With a blank code or transferId it only logs the screen event. Otherwise it waits for the
 * checkRefund call, then either posts a DeferredAction carrying the validation when the validation
 * has an alert, or shows a bottom sheet built from its widgets. Request failures show an error
 * alert. Each path that ends normally or through AsyncException logs one screen analytics event
 * through finish.
 */
package app.receipt

import actor.Actor
import app.dispatch3.ActorContextElement
import actor.DefaultActor
import app.alert.AlertBuilder
import alertcontent.AlertPayload
import alertcontent.AlertSource
import app.backdrop.AlertDialogFactory
import alerts.applyError
import alertshow.AlertPresenter
import analyticsevents.AnalyticsEvent
import actions.model.AsyncError
import actions.model.Failure
import actions.model.Success
import app.user.session.ContinuationResumer
import deferred.DeferredAction
import app.ui.dialog.ViewUtils
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kz.garroro.core_domain.models.async.AsyncException
import kotlinx.coroutines.CoroutineScope
import app.transfer6.TransferRequests
import transfer.model.TransferRefundValidation

class LoadReceiptCoroutine2(
    private val code: String?,
    private val dialog: InternationalTransfersReceiptDialog,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Stays empty unless the validation carries an alert, so the error path and the bottom
        // sheet path log no extra data.
        var additionalAnalyticData: Map<String, Any?> = emptyMap()
        try {
            if (code.isNullOrBlank()) return finish(additionalAnalyticData)
            if (dialog.receiptData?.transferId.isNullOrBlank()) return finish(additionalAnalyticData)
            val call = TransferRequests.refundApi.checkRefund(code, dialog.receiptData?.transferId)
            // Takes a ready result at once, otherwise waits for it through the actor
            val validation = suspendCoroutine<Any?> { continuation ->
                when (val current = call.currentResult()) {
                    is Success<*> -> continuation.resume(current.data)
                    is Failure<*> -> continuation.resumeWithException(AsyncException(current.error))
                    else -> call.subscribe(
                        continuation.context[ActorContextElement.Key]!!,
                        ContinuationResumer(continuation, 10)
                    )
                }
            } as TransferRefundValidation
            val details = validation.alert
            // An alert takes over from the bottom sheet: its analytics data is kept for finish and
            // the sheet is not shown.
            if (details != null) {
                (dialog.actor as DefaultActor).postTask(DeferredAction(15, dialog, validation))
                additionalAnalyticData = details.analyticsData
                return finish(additionalAnalyticData)
            }
            val alertModel = validation.bottomSheetData
            // Missing bottom sheet data still shows a sheet, with no blocks and no analytics.
            val source = AlertSource(
                AlertPayload(
                    blocks = alertModel?.widgets ?: emptyList(),
                    analyticsData = alertModel?.analyticsData ?: emptyMap()
                )
            )
            AlertPresenter.show(
                AlertDialogFactory.create(
                    source,
                    null,
                    targetName = dialog.stateHolder
                        ?.getTargetAnalyticData()?.screenName
                ),
                dialog.childFragmentManager
            )
            finish(additionalAnalyticData)
        } catch (e: AsyncException) {
            alert(e.error)
            finish(additionalAnalyticData)
        }
    }

    /**
     * Shows the error under its own tag in the child fragment manager. It then logs the error code
     * and analytic data as a separate transfers event.
     */
    private fun alert(error: AsyncError) {
        AlertBuilder()
            .apply {
                applyError(
                    error,
                    dialog.requireContext(),
                    true
                )
            }
            .build("ASYNC_CATCH_ERROR")
            .let { ViewUtils.show(it, dialog.childFragmentManager) }
        dialog.stateHolder?.logTransfersEvent(
            AnalyticsEvent(
                action = error.code,
                params = error.analyticData
            )
        )
    }

    private fun finish(additionalData: Map<String, Any?>) {
        val event = AnalyticsEvent(screen = dialog.receiptData?.category)
        // The amount entry replaces any "amount" key in additionalData. For example, {"k": 1} with
        // a transfer amount of 12.50 becomes {"k": 1, "amount": "12.50"}, and a missing amount is
        // stored as null.
        event.extras.merge(additionalData + ("amount" to dialog.receiptData?.statusLabel?.transferAmount?.toString()))
        dialog.stateHolder?.logTransfersEvent(event)
    }

}
