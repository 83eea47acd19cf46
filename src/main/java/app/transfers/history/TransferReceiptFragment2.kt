/*
 * A transfer bill dialog that sends a screen event on bind and asks the server about the original
 * transfer when a result id comes back. onResultReceived sends the receipt's transferId as
 * "originTransferId" to the URL given by the id, inside a coroutine started on the base activity.
 * The response goes either to the actor or to the flow's bottom sheet. A failure builds an alert
 * whose buttons go to the activity's actor and whose links go to ErrorButtonAction, and an error
 * analytics event is logged. Every path that starts the coroutine ends by logging a transfer event
 * with the amount.
 */
package app.transfers.history

import app.dispatch6.DispatchLambda as ResponseAction
import app.kid.AlertDialogBuilder as AlertBuilder
import permissions.ActionDispatcher as ErrorButtonAction
import analytics.events.AnalyticsEvent
import app.upload2.StartedUploadTask
import analytics9.TargetAnalyticData
import app.analytics13.AwsAnalytics
import app.transfers.analytics.TransferAnalyticsEvent
import app.async.await
import app.async.mapResult
import app.di4.ComponentHolder
import app.flow.base.FlowDelegate
import app.json.JSObject as JsBody
import app.transfers.TransferHttpRequest as RequestBuilder
import app.network.ResponseMapper
import transfer.bill.ui.AbstractTransferBillDialog
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.transfers.flow.TransferSearchFlow

internal class TransferReceiptFragment2 : AbstractTransferBillDialog() {
    /**
     * Resolved through FlowDelegate as a nullable TransferSearchFlow, so the bottom sheet and the
     * logging are skipped when it is absent.
     */
    override val flow: TransferSearchFlow? by FlowDelegate(TransferSearchFlow::class.java)

    /**
     * The screen event is keyed by receiptData's category, not its transferId.
     */
    override fun bindViews() {
        StartedUploadTask(
            ComponentHolder.getComponent().analyticsWrapper,
            ComponentHolder.getComponent().awsManager as AwsAnalytics, TargetAnalyticData(screenName = "transfers_receipt")
        ).onResult(
            AnalyticsEvent(this.receiptData?.category, 29)
        )
    }

    /**
     * Does nothing, so subscription clicks have no effect in this dialog.
     */
    override fun onSubscriptionClicked() {
    }

    override fun onResultReceived(id: String?) {
        // Copied into a local so the null check smart-casts; with no activity, neither the request
        // nor the analytics run.
        val baseActivity = this.baseActivity
        if (baseActivity != null) {
            baseActivity.launch {
                var analyticsParams: Map<String, Any?> = emptyMap()
                // A null id skips the request but still reaches the final amount event.
                if (id != null) {
                    try {
                        val originTransferId = receiptData?.transferId
                        // The request is made only when both id and transferId are non-blank.
                        if (!id.isBlank() && originTransferId != null && !originTransferId.isBlank()) {
                            // Ask the endpoint about the original transfer
                            val component = ComponentHolder.getComponent()
                            val requestBuilder = RequestBuilder()
                            val jsBody = JsBody(null as String?)
                            jsBody.put("originTransferId", receiptData?.transferId)
                            requestBuilder.jsBody(jsBody)
                            // The id serves as the endpoint URL, and the JSON body holds only the
                            // transferId.
                            requestBuilder.url(id)
                            val request = requestBuilder.build()
                            val response = component.httpClient.executeAsync<Any?>(request, null)
                                .mapResult(ResponseMapper(19))
                                .await()
                            val transfer = response.alert
                            // If the response has a refund alert, it is handed to the actor and its
                            // analytics params are kept. If not, the flow shows the response in a
                            // bottom sheet and the params stay empty.
                            if (transfer != null) {
                                // The response is posted to the actor with action code 22,
                                // together with this fragment.
                                actor.postTask(ResponseAction(22, this@TransferReceiptFragment2, response))
                                analyticsParams = transfer.analyticsData
                            } else {
                                flow?.openBottomSheetDialog(response)
                            }
                        }
                    } catch (e: AsyncException) {
                        val error = e.error
                        // Title and message come straight from the AsyncException's error.
                        val alert = AlertBuilder(title = error.title, message = error.description)
                        val buttonText = getString(0x7f1300fa)
                        val activity = this@TransferReceiptFragment2.baseActivity
                        // The buttons from error.actions are dispatched to the activity's actor,
                        // which may be null. The returned object's link handler is an
                        // ErrorButtonAction that holds the exception and this fragment, cast to
                        // the (String, String?) -> Unit callback type.
                        alert.setActions(
                            buttonText, error.actions, activity?.actor,
                        ).linkHandler = ErrorButtonAction(9, e, this@TransferReceiptFragment2) as (String, String?) -> Unit
                        alert.show(context)
                        // Uses error.analyticData as the event parameters.
                        flow?.logAnalyticsEvent(
                            app.analytics.event2.AnalyticsEvent(error.title, error.analyticData, 1)
                        )
                    }
                }
                // Also keyed by category; analyticsParams is empty after a failure or a skipped
                // request.
                val event = TransferAnalyticsEvent(receiptData?.category, 21, 0)
                val amount = receiptData?.statusLabel?.transferAmount.toString()
                // Any "amount" entry in analyticsParams is overwritten by the receipt amount,
                // which is the text "null" when missing.
                event.parameters.putAll(analyticsParams + ("amount" to amount))
                flow?.logAnalyticsEvent(event)
            }
        }
    }

    companion object
}
