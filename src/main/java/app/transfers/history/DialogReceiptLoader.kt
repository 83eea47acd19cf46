/*
 * Asks the given endpoint whether the transfer shown in TransferDialogFragment can be refunded,
 * then reports it to analytics. load sends the transfer id through fetchRefund and either posts
 * the parsed TransferRefundValidation to the fragment's actor or has the flow open a bottom sheet.
 * analyticsParams carries the bottom sheet's analytics map into the closing event.
 */
package app.transfers.history

import app.alert.AlertBuilder
import alerts.applyError as showError
import app.transfers.analytics.TransferAnalyticsEvent
import app.async.await
import app.async.mapResult
import app.di4.ComponentHolder
import app.dispatch6.DispatchLambda
import app.holder2.PayloadHolder
import app.json.JSObject
import app.ui.dialog.ViewUtils
import kz.garroro.core_domain.models.async.AsyncException
import transfer.model.TransferRefundValidation

internal class DialogReceiptLoader(
    private val endPoint: String?,
    private val fragment: TransferDialogFragment
) {
    private var analyticsParams: Map<String, Any?>? = null

    suspend fun load() {
        // With a null or blank endpoint or transfer id no request is sent, yet the event below is
        // still logged with only the amount.
        if (!endPoint.isNullOrBlank() &&
            !fragment.receiptData?.transferId.isNullOrBlank()
        ) {
            try {
                val refund = fetchRefund(endPoint, fragment.receiptData?.transferId)
                val bottomSheetData = refund.bottomSheetData
                if (bottomSheetData != null) {
                    fragment.actor.postTask(DispatchLambda(21, fragment, refund))
                    analyticsParams = bottomSheetData.analytics
                } else {
                    fragment.dialogFlow?.openBottomSheetDialog(refund)
                }
            } catch (it: AsyncException) {
                // The alert is built under the same key the fragment registers a result listener
                // for, so its result reaches onActionLaunched.
                AlertBuilder().apply {
                    showError(it.error, fragment.requireContext(), true)
                }.build("ASYNC_CATCH_ERROR").let { ViewUtils.show(it, fragment.childFragmentManager) }
            }
        }
        fragment.dialogFlow?.let { flow ->
            val receiptData = fragment.receiptData
            val transferAmount = receiptData?.statusLabel?.transferAmount
            // plus overwrites any amount key from the response. Example: {"fee": 1} with amount
            // 500 gives {"fee": 1, "amount": "500"}; a null amount becomes the string "null".
            val params = (analyticsParams ?: emptyMap<String, String>()).plus(
                "amount" to transferAmount.toString()
            )
            // Chosen: type 21 (with the params added), as the first commit's twin TransferRequestCoroutine logs this refund check, over the (category, map) type-23 receipt view.
            flow.logAnalyticsEvent(TransferAnalyticsEvent(receiptData?.category, 21, 0).apply { parameters.putAll(params) })
        }
    }

    private suspend fun fetchRefund(
        endPoint: String,
        transferId: String?
    ): TransferRefundValidation {
        val request = PayloadHolder().apply {
            // The body holds only originTransferId, and the parsed response is returned once await
            // resumes.
            primary = JSObject(null as String?).apply { putString("originTransferId", transferId) }
            setUrl(endPoint)
        }.buildRequest()
        return ComponentHolder.get().httpClient.executeAsync<Any?>(request, null)
            .mapResult { TransferRefundValidation.parse(it) }
            .await()
    }
}
