package transfers.ui

import analytics.events.AnalyticsEvent
import analytics9.TargetAnalyticData
import app.flow.base.FlowDelegate
import app.flow.base.BaseFlow
import app.transfer.model3.TransferReceiptData
import kz.garroro.mobile.transfers.flow.TransferProcessFlow
import transfer.bill.ui.AbstractTransferBillDialog
import transferanalytics.TransferAnalyticsLogger as TransfersAnalyticsLogger
import app.di4.ComponentHolder
import app.transfers.analytics.TransferAnalyticsEvent

/**
 * Dialog for a transfer process; the flow instance is resolved lazily through the delegate on each
 * access to flow.
 */
internal class TransferProcessFragment2 : AbstractTransferBillDialog() {

    private val flowDelegate = FlowDelegate(TransferProcessFlow::class.java)

    companion object {
        /**
         * The bill dialog of [data], bound to the flow tagged [flowTag]; built as HistoryHelper
         * builds the history's bill dialog.
         */
        fun newInstance(data: TransferReceiptData, flowTag: String?): TransferProcessFragment2 =
            TransferProcessFragment2().apply {
                setArgs(data)
                arguments?.putString(BaseFlow.FLOW_TAG_KEY, flowTag)
            }
    }

    override val flow: TransferProcessFlow? by flowDelegate

    /** The receipt shown, under the name the input action and thank-you steps read it by. */
    val transferDetails: TransferReceiptData? get() = receiptData

    /** Nothing to do on a subscription tap, as in the other bill dialogs (TransferReceiptFragment2). */
    override fun onSubscriptionClicked() {
    }

    /**
     * Logs the receipt category as an analytics event under the "transfers_typ" source;
     * receiptData may be null, giving a null event type.
     */
    override fun bindViews() {
        val component = ComponentHolder.getComponent()
        val storageComponent = ComponentHolder.getComponent()
        TransfersAnalyticsLogger(
            component.analyticsWrapper,
            storageComponent.awsManager,
            TargetAnalyticData(innerSource = "transfers_typ")
        )
            .onResult(AnalyticsEvent(eventType = receiptData?.category))
    }

    /**
     * Hands the received result to the activity as an input action; nothing happens when the
     * fragment is detached and baseActivity is null.
     */
    override fun onResultReceived(result: String?) {
        baseActivity?.launch { processInputAction(result, this@TransferProcessFragment2) }
    }

    /**
     * Logs the same category as bindViews, but wrapped as a TransferAnalyticsEvent.
     */
    override fun setupListeners() {
        val component = ComponentHolder.getComponent()
        val storageComponent = ComponentHolder.getComponent()
        TransfersAnalyticsLogger(
            component.analyticsWrapper,
            storageComponent.awsManager,
            TargetAnalyticData(innerSource = "transfers_typ")
        )
            .onResult(TransferAnalyticsEvent(receiptData?.category))
    }
}
