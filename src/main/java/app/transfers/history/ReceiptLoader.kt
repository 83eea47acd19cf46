/*
 * Runs the refund check for TransferReceiptFragment. fetchRefund sends the transfer id to the
 * endpoint and parses a TransferRefundValidation, which load either posts to the fragment's actor
 * or passes to the flow's bottom sheet. Unlike DialogReceiptLoader, an AsyncException is shown as
 * an error dialog with its actions and also logged as its own analytics event. The transfer event
 * with the amount is logged last, so a handled error sends two events.
 */
package app.transfers.history

import app.analytics.event2.AnalyticsEvent
import app.analytics.event2.AnalyticsEvent as ErrorAnalyticsEvent
import app.async.await
import app.async.mapResult
import app.di4.ComponentHolder
import app.dispatch6.DispatchLambda
import app.kid.AlertDialogBuilder as ErrorDialog
import app.holder2.PayloadHolder
import app.json.JSObject
import app.transfers.analytics.TransferAnalyticsEvent
import kz.garroro.core_domain.models.async.AsyncException
import permissions.ActionDispatcher
import transfer.model.TransferRefundValidation

internal class ReceiptLoader(
    private val endPoint: String?,
    private val fragment: TransferReceiptFragment
) {
    /**
     * Filled only on the bottom sheet branch, then merged into the final event's parameters.
     */
    private var analyticsParams: Map<String, Any?>? = null

    suspend fun load() {
        if (!endPoint.isNullOrBlank() && !fragment.receiptData?.transferId.isNullOrBlank()) {
            try {
                val validation = fetchRefund(endPoint, fragment.receiptData?.transferId)
                val bottomSheetData = validation.bottomSheetData
                if (bottomSheetData != null) {
                    fragment.actor.postTask(DispatchLambda(20, fragment, validation))
                    analyticsParams = bottomSheetData.analytics
                } else {
                    fragment.flow?.openBottomSheetDialog(validation)
                }
            } catch (it: AsyncException) {
                val error = it.error
                val dialog = ErrorDialog(title = error.title, message = error.message)
                // setActions gets the activity's actor, and links in the dialog go to an
                // ActionDispatcher holding the exception and this fragment.
                dialog.setActions(
                    fragment.getString(2131951866),
                    error.actions,
                    fragment.baseActivity?.actor
                ).linkHandler = ActionDispatcher(8, it, fragment) as (String, String?) -> Unit
                dialog.show(fragment.context)

                fragment.flow?.logAnalyticsEvent(
                    ErrorAnalyticsEvent(
                        error.title,
                        error.analyticData,
                        1
                    )
                )
            }
        }
        val transferAmount = fragment.receiptData?.statusLabel?.transferAmount
        // Keys from the response keep their values unless one is named amount, which plus
        // overwrites.
        val params = (analyticsParams ?: emptyMap<String, String>()).plus(
            "amount" to transferAmount.toString()
        )
        // Logged whether or not a request was made; only an exception other than AsyncException
        // leaves load before this point.
        fragment.flow?.logAnalyticsEvent(
            TransferAnalyticsEvent(fragment.receiptData?.category, 21, 0).apply { parameters.putAll(params) }
        )
    }

    private suspend fun fetchRefund(
        endPoint: String,
        transferId: String?,
    ): TransferRefundValidation {
        val request = PayloadHolder().apply {
            primary = JSObject(null as String?).apply { putString("originTransferId", transferId) }
            setUrl(endPoint)
        }.buildRequest()
        return ComponentHolder.get().httpClient.executeAsync<Any?>(request, null)
            .mapResult { TransferRefundValidation.parse(it) }
            .await()
    }
}
