/*
 * A receipt dialog that asks the server about the original transfer once a result id arrives, then
 * sends an analytics event with the amount. In onSuccess, the receipt's launchUrl is sent as
 * "originTransferId" to the URL carried by the id. A response with an alert goes to the actor, and
 * one without an alert opens in the flow's bottom sheet. A failure shows an alert tagged
 * "ASYNC_CATCH_ERROR". The listeners set in onViewCreated pass clicks on alert buttons to
 * TransferResultHandler, which also reads dialogFlow, receiptData and actor from this fragment.
 */
package app.transfers.history

import android.os.Bundle
import android.view.View
import app.alert.AlertBuilder as AlertDialogBuilder
import app.dispatch6.DispatchLambda as ResponseAction
import alerts.applyError as setAsyncError
import analytics.events.AnalyticsEvent
import app.analytics13.AwsAnalytics
import app.upload2.StartedUploadTask
import analytics9.TargetAnalyticData
import app.transfers.analytics.TransferAnalyticsEvent
import app.async.await
import app.async.mapResult
import app.di4.ComponentHolder
import app.flow.base.FlowDelegate
import app.json.JSObject as JsBody
import app.transfers.TransferHttpRequest as RequestBuilder
import app.network.ResponseMapper
import app.receipt.transfer.AbstractTransfersReceiptDialog
import app.ui.dialog.ViewUtils
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.transfers.flow.TransferSearchFlow

class TransferDialogFragment2 : AbstractTransfersReceiptDialog() {

    /**
     * Nullable, so every use here and in TransferResultHandler goes through ?. and is skipped
     * while no flow is attached.
     */
    val dialogFlow: TransferSearchFlow? by FlowDelegate(TransferSearchFlow::class.java)

    /**
     * Each read returns the current dialogFlow, so state saving follows whatever the delegate
     * resolves at that moment.
     */
    override val stateSaver get() = dialogFlow

    override fun bindActions() {
        // Logs a screen event keyed by the receipt's transferId, under screen name
        // "transfers_receipt", through the component's analytics wrapper and AWS manager.
        StartedUploadTask(
            ComponentHolder.getComponent().analyticsWrapper,
            ComponentHolder.getComponent().awsManager as AwsAnalytics,
            TargetAnalyticData(screenName = "transfers_receipt")
        ).onResult(
            AnalyticsEvent(receiptData?.transferId, 29)
        )
    }

    override fun onSuccess(id: String) {
        // Everything below, including the final analytics event, runs only when a base activity is
        // attached.
        baseActivity?.launch {
            // Stays empty unless the response carries an alert, so failed or skipped requests log
            // only the amount.
            var analyticsParams: Map<String, Any?> = emptyMap()
            if (id != null) {
                try {
                    val originTransferId = receiptData?.launchUrl
                    // A blank id or a missing or blank launchUrl skips the request and goes
                    // straight to the final event.
                    if (!id.isBlank() && originTransferId != null && !originTransferId.isBlank()) {
                        // Ask the endpoint about the original transfer
                        val component = ComponentHolder.getComponent()
                        val requestBuilder = RequestBuilder()
                        val jsBody = JsBody(null as String?)
                        jsBody.put("originTransferId", receiptData?.launchUrl)
                        requestBuilder.jsBody(jsBody)
                        // The incoming id serves as the request URL.
                        requestBuilder.url(id)
                        val request = requestBuilder.build()
                        // An AsyncException from the call, the mapping or the await lands in the
                        // catch block below.
                        val response = component.httpClient.executeAsync<Any?>(request, null)
                            .mapResult(ResponseMapper(19))
                            .await()
                        val transfer = response.alert
                        if (transfer != null) {
                            actor.postTask(ResponseAction(23, this@TransferDialogFragment2, response))
                            analyticsParams = transfer.analyticsData
                        } else {
                            dialogFlow?.openBottomSheetDialog(response)
                        }
                    }
                } catch (e: AsyncException) {
                    val alertBuilder = AlertDialogBuilder()
                    val context = requireContext()
                    val error = e.error
                    alertBuilder.setAsyncError(error, context, true)
                    // This tag matches the "ASYNC_CATCH_ERROR" result key registered in
                    // onViewCreated, so a button on this alert reaches handleReceipt.
                    val dialog = alertBuilder.build("ASYNC_CATCH_ERROR")
                    ViewUtils.show(dialog, childFragmentManager)
                    // Chosen: the error's parameters, as the first commit's twin
                    // EndpointTransferCoroutine logs this same event after the same alert.
                    dialogFlow?.logAnalyticsEvent(
                        app.analytics.event2.AnalyticsEvent(error.title, error.parameters, 1)
                    )
                }
            }
            // Runs after the try/catch on every path, whether the request succeeded, failed or was
            // skipped.
            val event = TransferAnalyticsEvent(receiptData?.transferId, 21, 0)
            // If receiptData, statusLabel or transferAmount is null, toString on the null gives
            // the text "null".
            val amount = receiptData?.statusLabel?.transferAmount.toString()
            // The right side of + wins, so an "amount" key in analyticsParams is replaced; for
            // example, {"amount"=5, "k"=1} with amount "100" logs {"amount"="100", "k"=1}.
            event.parameters.putAll(analyticsParams + ("amount" to amount))
            dialogFlow?.logAnalyticsEvent(event)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Type 0 sends results to handleSbpResult, and type 1 for the error alert's key sends them
        // to handleReceipt.
        ViewUtils.setFragmentResultListener(this, "alert_request_key", TransferResultHandler(this, 0))
        ViewUtils.setFragmentResultListener(this, "ASYNC_CATCH_ERROR", TransferResultHandler(this, 1))
    }

    /**
     * Does nothing, so finishing the receipt takes no extra action here.
     */
    override fun finishReceipt() {
    }

    companion object
}
