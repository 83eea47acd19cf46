/*
 * Sends the receipt's transfer id as "originTransferId" to endPoint and parses the reply as a
 * TransferRefundValidation. A reply with an alert is handed to the fragment's handleTransferResult
 * through its actor and supplies the analytics parameters; a reply without one shows the server's
 * bottom sheet as a backdrop dialog. A failed request shows an error alert under
 * "ASYNC_CATCH_ERROR", which TransferConfirmFragment answers by dismissing itself, and logs a code
 * 25 event. A code 21 event with the amount is logged on every path that returns normally,
 * including a null or blank endpoint or transfer id.
 */
package app.coroutine.resume

import app.alert.AlertBuilder
import alerts.applyError
import app.async.awaitValue
import app.async.mapResult
import app.backdrop.AlertDialogFactory
import app.blocks3.AnalyticsEvent
import app.blocks3.BackDropData
import screen.showAlertDialog
import app.json.JSObject
import app.transfers.TransferHttpRequest
import app.transfers.analytics.TransferAnalyticsEvent
import app.di4.ComponentHolder
import transfer.model.TransferRefundValidation
import kotlinx.coroutines.CoroutineScope
import kz.garroro.core_domain.models.async.AsyncException

class TransferRequestCoroutine(private val endPoint: String?, private val fragment: TransferConfirmFragment) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Stays empty unless the reply carries an alert, so the final event then holds only the
        // amount.
        var eventParams: Map<String, Any?> = emptyMap()
        if (endPoint != null) {
            try {
                // A blank endpoint or a missing or blank transfer id skips the request, showing no
                // alert or bottom sheet.
                if (!endPoint.isBlank() && !fragment.receiptData?.transferId.isNullOrBlank()) {
                    val component = ComponentHolder.component()
                    val request = TransferHttpRequest()
                        .jsBody(JSObject(null as String?).apply {
                            put("originTransferId", fragment.receiptData?.transferId)
                        })
                        .url(endPoint)
                        .build()
                    val response = component.httpClient.executeAsync<Any?>(request, null)
                        .mapResult { TransferRefundValidation.parse(it) }
                        .awaitValue()
                    val result = response.alert
                    if (result != null) {
                        // handleTransferResult is queued on the fragment's actor rather than
                        // called here, while the analytics parameters are taken at once.
                        fragment.actor.postTask { fragment.handleTransferResult(response) }
                        eventParams = result.analyticsData
                    } else {
                        // No transfer result: show the returned bottom sheet instead
                        val bottomSheetData = response.bottomSheetData
                        // With no result, the server's bottom sheet is shown; null items or map
                        // become empty collections so the sheet still builds.
                        // The first commit's trailing 1 fits no BackDropData parameter (read as the
                        // default mask leaving urlPatterns out), so it is dropped.
                        val backDropState = AnalyticsEvent(
                            BackDropData(
                                widgets = bottomSheetData?.items.orEmpty(),
                                analyticsData = bottomSheetData?.analyticsData.orEmpty(),
                            )
                        )
                        // A missing flow or missing analytics data passes a null startedFrom to
                        // the dialog factory.
                        val startedFrom = fragment.getDomesticFlow()?.targetAnalyticData?.startedFrom
                        AlertDialogFactory.create(backDropState, null, null, startedFrom, null, 188)
                            .showAlertDialog(fragment.childFragmentManager)
                    }
                }
            } catch (e: AsyncException) {
                val alertBuilder = AlertBuilder()
                val context = fragment.requireContext()
                val asyncError = e.error
                alertBuilder.applyError(asyncError, context, true)
                val alertDialog = alertBuilder.build("ASYNC_CATCH_ERROR")
                alertDialog.showAlertDialog(fragment.childFragmentManager)
                val analyticsEvent = TransferAnalyticsEvent(asyncError.title, asyncError.analyticData, 25)
                fragment.getDomesticFlow()?.logTransfersEvent(analyticsEvent)
            }
        }
        val analyticsEvent = TransferAnalyticsEvent(fragment.receiptData?.category, 21, 0)
        val amount = fragment.receiptData?.statusLabel?.transferAmount?.toString()
        // Map plus builds a new map in which "amount" overrides any same key from eventParams. For
        // example, {"amount": "5", "type": "x"} with amount "1500" gives {"amount": "1500",
        // "type": "x"}, and a null transferAmount stores a null amount.
        analyticsEvent.parameters.putAll(eventParams + ("amount" to amount))
        fragment.getDomesticFlow()?.logTransfersEvent(analyticsEvent)
    }
}
