/*
 * A receipt dialog for confirming a transfer that logs transfers analytics for screen
 * "transfers_typ" when its views are set up (code 16) and when the receipt loads (code 20). A
 * request result URL from the base dialog starts TransferRequestCoroutine on the base activity,
 * and that coroutine reads this fragment's receipt data and domestic flow. Results for two
 * error-alert keys close the receipt.
 */
package app.coroutine.resume

import android.os.Bundle
import android.view.View
import analytics9.TargetAnalyticData
import app.flow.base.FlowDelegate
import androidx.fragment.app.setFragmentResultListener
import app.transfers.analytics.TransferAnalyticsEvent
import di.AppComponents as TransfersDi
import transferanalytics.TransferAnalyticsLogger
import app.ui.dialog.ViewUtils
import kz.garroro.domestic_transfers.config.navigations.DsDomesticFlow

class TransferConfirmFragment : AbstractReceiptDialog() {

    /**
     * Resolved through FlowDelegate and nullable, so every caller uses safe calls; getDomesticFlow
     * and getStateRestorer both return this same value.
     */
    private val dialogFlow: DsDomesticFlow? by FlowDelegate(DsDomesticFlow::class.java)

    override fun setupViews() {
        val component = TransfersDi.component()
        val trackingComponent = TransfersDi.component()
        val targetAnalyticData = TargetAnalyticData(screenName = "transfers_typ")
        val transferAnalytics = TransferAnalyticsLogger(component.analytics, trackingComponent.tracker, targetAnalyticData)
        transferAnalytics.log(TransferAnalyticsEvent(receiptData?.category, 16, 0))
    }

    override fun onRequestResult(url: String?) {
        // With no base activity the request does not run and nothing is logged; a null url still
        // runs the coroutine, which then only logs its code 21 event.
        baseActivity?.execute(TransferRequestCoroutine(url, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered after super.onViewCreated and again for each new view; a later registration
        // for the same key replaces the earlier one.
        setFragmentResultListener("CANCEL_TRANSFER_ERROR") { _, _ -> onCancelTransfer() }
        setFragmentResultListener("ASYNC_CATCH_ERROR") { _, _ -> onAsyncCatchError() }
    }

    override fun onReceiptLoaded() {
        val component = TransfersDi.component()
        val trackingComponent = TransfersDi.component()
        val targetAnalyticData = TargetAnalyticData(screenName = "transfers_typ")
        val transferAnalytics = TransferAnalyticsLogger(component.analytics, trackingComponent.tracker, targetAnalyticData)
        transferAnalytics.log(TransferAnalyticsEvent(receiptData?.category, 20, 0))
    }

    /**
     * The cancel-transfer error alert's result ("CANCEL_TRANSFER_ERROR"): the receipt closes,
     * whichever button was tapped, as TransferProcessFragment's ErrorResultListener closes its
     * receipt for the same key.
     */
    private fun onCancelTransfer() {
        ViewUtils.dismiss(this)
    }

    /**
     * The failed request alert's result ("ASYNC_CATCH_ERROR", built by TransferRequestCoroutine):
     * closes the receipt the same way.
     */
    private fun onAsyncCatchError() {
        ViewUtils.dismiss(this)
    }

    fun getDomesticFlow(): DsDomesticFlow? = dialogFlow

    override fun getStateRestorer(): DsDomesticFlow? = dialogFlow

    companion object

}
