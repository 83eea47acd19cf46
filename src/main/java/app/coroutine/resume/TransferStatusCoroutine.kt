/*
 * Builds the same request as TransferRequestCoroutine, but for a TransferDomesticStatus fragment:
 * the transfer id goes to endPoint as "originTransferId", and the reply is parsed as a
 * TransferResultResponse. A reply with a result goes to handleTransferResult through the fragment
 * actor's frame and supplies the analytics parameters; otherwise the returned bottom sheet is
 * shown as a backdrop. On an AsyncException, an AlertDialogFragment with a close button routes the
 * tap to fragment.onErrorAction, and a code 25 event is logged. A code 21 event with the amount
 * ends every path that returns normally.
 */
package app.coroutine.resume

import app.async.awaitValue
import app.async.mapResult
import app.backdrop.ext.showBackdrop
import app.backdrop.factory.createBackdropDialog
import app.blocks3.AnalyticsEvent
import app.backdrop.BackDropData
import app.alert.AlertDialogFragment
import app.json.JSObject
import app.transfers.TransferHttpRequest
import app.transfers.analytics.TransferAnalyticsEvent
import app.transfers.di.TransfersDi
import app.transfers.model.TransferResultResponse
import kotlinx.coroutines.CoroutineScope
import kz.garroro.core_domain.models.async.AsyncException

class TransferStatusCoroutine(private val endPoint: String?, private val fragment: TransferDomesticStatus) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var eventParams: Map<String, Any?> = emptyMap()
        if (endPoint != null) {
            try {
                // Same guard as the confirm request: a blank endpoint or a missing transfer id
                // leaves only the final event.
                if (!endPoint.isBlank() && !fragment.receiptData?.transferId.isNullOrBlank()) {
                    val component = TransfersDi.component()
                    val request = TransferHttpRequest()
                        .jsBody(JSObject(null as String?).apply {
                            put("originTransferId", fragment.receiptData?.transferId)
                        })
                        .url(endPoint)
                        .build()
                    val response = component.networkClient.execute(request, null)
                        .mapResult { TransferResultResponse(it) }
                        .awaitValue()
                    val result = response.result
                    if (result != null) {
                        fragment.actor.frame { fragment.handleTransferResult(response) }
                        eventParams = result.analyticsData
                    } else {
                        // No transfer result: show the returned bottom sheet instead
                        val bottomSheetData = response.bottomSheetData
                        // Null bottom sheet items or map become empty collections, so the backdrop
                        // still builds.
                        val backDropState = AnalyticsEvent(
                            BackDropData(
                                items = bottomSheetData?.items.orEmpty(),
                                map = bottomSheetData?.map.orEmpty(),
                                1
                            )
                        )
                        val startedFrom = fragment.flow?.targetAnalyticData?.startedFrom
                        createBackdropDialog(backDropState, null, null, startedFrom, null, 188)
                            .showBackdrop(fragment.childFragmentManager)
                    }
                }
            } catch (e: AsyncException) {
                val asyncError = e.error
                val dialog = AlertDialogFragment(title = asyncError.title, description = asyncError.description)
                val closeText = fragment.getString(R.string.ds_close_button)
                val actor = fragment.baseActivity?.actor
                // The button's actions come from the error itself and its text is the close
                // string; the actor is null when the fragment has no base activity.
                dialog.setButton(closeText, asyncError.actions, actor) { fragment.onErrorAction(e) }
                dialog.show(fragment.context)
                val analyticsEvent = TransferAnalyticsEvent(asyncError.title, asyncError.analyticData, 25)
                fragment.flow?.logTransfersEvent(analyticsEvent)
            }
        }
        val analyticsEvent = TransferAnalyticsEvent(fragment.receiptData?.category, 21, 0)
        val amount = fragment.receiptData?.statusLabel?.transferAmount?.toString()
        // As in TransferRequestCoroutine, "amount" overrides any same key in eventParams, and
        // eventParams is empty whenever no result was returned.
        analyticsEvent.parameters.putAll(eventParams + ("amount" to amount))
        fragment.flow?.logTransfersEvent(analyticsEvent)
    }
}
