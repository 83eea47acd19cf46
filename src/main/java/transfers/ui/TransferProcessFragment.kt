/*
 * A transfer receipt dialog that reports its opening and finishing to analytics under screen name
 * "transfers_typ". It launches the refund-endpoint coroutine when an endpoint is chosen and routes
 * error-dialog results back to itself. The flow found by FlowDelegate serves as stateSaver, which
 * the coroutines read for analytics, startedFrom and thank-you navigation; it may be null.
 * ComponentHolder.component must be set before bindActions or finishReceipt run.
 */
package transfers.ui

import android.os.Bundle
import android.view.View
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import analytics9.TargetAnalyticData
import app.aws.AwsManager
import app.receipt.transfer.AbstractTransfersReceiptDialog
import app.di4.ComponentHolder
import analytics.events.AnalyticsEvent as ReceiptEvent
import app.flow.base.FlowDelegate
import app.image3.BundleUtils
import app.transfer.model3.TransferHistoryDetailsReceipt
import app.masking.ViewUtils
import app.upload2.StartedUploadTask
import kz.garroro.mobile.transfers.flow.TransferProcessFlow
import app.transfers.analytics.TransferAnalyticsEvent

class TransferProcessFragment : AbstractTransfersReceiptDialog() {

    /**
     * Null when no TransferProcessFlow is found, which is why callers use safe calls on
     * stateSaver.
     */
    private val dialogFlow: TransferProcessFlow? by FlowDelegate(TransferProcessFlow::class.java)

    override fun bindActions() {
        val wrapper = ComponentHolder.component.analyticsWrapper as AnalyticsTracker
        val aws = ComponentHolder.component.awsManager as AwsAnalytics
        // The casts throw ClassCastException if the component's analytics wrapper or AWS manager
        // has another type.
        StartedUploadTask(wrapper, aws, TargetAnalyticData(screenName = "transfers_typ")).onResult(ReceiptEvent(receiptData?.title, 29))
    }

    override fun finishReceipt() {
        val wrapper = ComponentHolder.component.analyticsWrapper as AnalyticsTracker
        val aws = ComponentHolder.component.awsManager as AwsAnalytics
        val analytics = StartedUploadTask(wrapper, aws, TargetAnalyticData(screenName = "transfers_typ"))

        val title = receiptData?.title
        analytics.onResult(TransferAnalyticsEvent(title, 6, 0))
    }

    override val stateSaver: TransferProcessFlow?
        get() = dialogFlow

    override fun onSuccess(endPoint: String) {
        // Nothing is launched when baseActivity is null. The coroutine keeps this fragment as its
        // source of receipt data and flow.
        baseActivity?.launch { EndpointTransferCoroutine(endPoint, this@TransferProcessFragment).run() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered after super so both error-dialog keys report back here. "ASYNC_CATCH_ERROR"
        // is the key EndpointTransferCoroutine builds its dialog with.
        ViewUtils.setResultListener(this, "CANCEL_TRANSFER_ERROR", ErrorResultListener(this, 0))
        ViewUtils.setResultListener(this, "ASYNC_CATCH_ERROR", ErrorResultListener(this, 1))
    }

    companion object {
        /**
         * The receipt dialog of [receiptData], bound to the flow tagged [flowTag]; built with the
         * same arguments as TransferScreens.createReceiptDialog builds the history's one.
         */
        fun newInstance(receiptData: TransferHistoryDetailsReceipt, flowTag: String?): TransferProcessFragment =
            TransferProcessFragment().apply {
                arguments = BundleUtils.bundleOf(
                    "BaseReceiptDialogFragment#uiData" to null,
                    "AbstractTransfersReceiptRedesignDialog#receiptData" to receiptData,
                    "kz.garroro.mobile.core.flow#flowTag" to flowTag,
                )
            }
    }
}
