/*
 * Domestic-transfer receipt dialog that gets its flow through a delegate. It logs analytics events
 * when content refreshes or the subscription changes, and starts the submit coroutine when a
 * receipt action fires.
 */
package app.coroutine.resume

import app.flow.base.FlowDelegate
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import app.garleto.ComponentHolder
import analytics9.TargetAnalyticData
import app.transfers.analytics.TransferAnalyticsEvent
import transferanalytics.TransferAnalyticsLogger as TransfersAnalyticsLogger
import kz.garroro.domestic_transfers.config.navigations.DsDomesticFlow

class DomesticTransferFragment : AbstractTransfersReceiptDialog()  {

    private val flowDelegate = FlowDelegate(DsDomesticFlow::class.java)

    /**
     * The flow is resolved through the delegate on every read. It is null when the delegate gives
     * nothing, so callers use safe calls.
     */
    override val flow: DsDomesticFlow? get() {
        return flowDelegate.delegate(this) as DsDomesticFlow?
    }

    override fun refreshContent() {
        // A new logger is built from the component holder on each call. It logs event 16 with the
        // receipt category, which is null when receiptData is absent.
        TransfersAnalyticsLogger(ComponentHolder.component.thirdDependency as AnalyticsTracker, ComponentHolder.component.secondDependency as AwsAnalytics, TargetAnalyticData(screenName = "transfers_typ")).log(TransferAnalyticsEvent(this.receiptData?.category, 16, 0))
    }

    companion object {}

    override fun onReceiptAction(transferId: String) {
        // The submission runs as a coroutine on the host activity. Nothing starts if baseActivity
        // is null.
        this.baseActivity?.launch { submitTransfer(transferId) }
    }

    override fun onSubscriptionChanged() {
        // Same logging path as refreshContent, but with event 20.
        TransfersAnalyticsLogger(ComponentHolder.component.thirdDependency as AnalyticsTracker, ComponentHolder.component.secondDependency as AwsAnalytics, TargetAnalyticData(screenName = "transfers_typ")).log(TransferAnalyticsEvent(this.receiptData?.category, 20, 0))
    }
}
