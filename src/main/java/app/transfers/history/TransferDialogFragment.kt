/*
 * Receipt dialog for a transfer that defers to the TransferFlow held in dialogFlow. When the flow
 * uses the design system, view binding is replaced by an EmptyParcel result; otherwise the base
 * dialog binds its views. A successful action starts DialogReceiptLoader on the activity's loader,
 * and chosen labels go back as LabelParcel results. The flow's state is saved to and restored from
 * the fragment's bundle.
 */
package app.transfers.history

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import analytics.events.AnalyticsEvent
import analytics9.TargetAnalyticData
import app.analytics13.AwsAnalytics
import app.upload2.StartedUploadTask
import app.bundles.EmptyParcel
import app.bundles.LabelParcel
import app.di4.ComponentHolder
import app.flow.base.FlowDelegate
import app.receipt.transfer.AbstractTransfersReceiptDialog
import androidx.fragment.app.setFragmentResultListener
import kz.garroro.mobile.transfers.flow.TransferFlow

class TransferDialogFragment : AbstractTransfersReceiptDialog() {

    companion object

    override fun onBindViews() {
        val flow = dialogFlow
        // A null flow counts as not using the design system.
        if (flow?.shouldUseDs == true) {
            sendFlowResult(
                bundleOf(
                    "FLOW_RESULT_TRANSFER_RECEIPT_ACTION" to EmptyParcel
                )
            )
        } else {
            super.onBindViews()
        }
    }

    override fun bindActions() {
        with(
            StartedUploadTask(
                wrapper = ComponentHolder.get().analyticsWrapper,
                awsManager = ComponentHolder.get().awsManager as AwsAnalytics,
                startedFrom = TargetAnalyticData(screenName = "transfers_receipt")
            )
        ) {
            // Reports event type 29 for the receipt category through a StartedUploadTask tagged
            // with the transfers_receipt screen.
            onResult(AnalyticsEvent(receiptData?.category, 29))
        }
    }

    override fun onSuccess(action: String) {
        // Nothing is loaded when the fragment has no baseActivity.
        baseActivity?.launchLoader {
            DialogReceiptLoader(
                endPoint = action,
                fragment = this@TransferDialogFragment
            ).load()
        }
    }

    override fun sendResult(action: String?) {
        // A null action sends nothing.
        action?.let {
            sendFlowResult(
                bundleOf(
                    "FLOW_RESULT_TRANSFER_RECEIPT_ACTION" to LabelParcel(it)
                )
            )
        }
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        dialogFlow?.onSaveState(state)
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        state?.let {
            dialogFlow?.restoreState(it)
        }
        // Kind 0 makes the cancel callback send an EmptyParcel result.
        setCancelCallback { ReceiptCallback(this, 0).invoke() }
        // Both alert results, including the one from DialogReceiptLoader's error alert, go to the
        // activity's onActionLaunched.
        setFragmentResultListener("alert_request_key") { requestKey, result ->
            baseActivity?.onActionLaunched(result)
        }
        setFragmentResultListener("ASYNC_CATCH_ERROR") { requestKey, result ->
            baseActivity?.onActionLaunched(result)
        }
    }

    override fun finishReceipt() {

    }

    /**
     * Resolved by FlowDelegate from the TransferFlow class, and also returned as stateSaver.
     */
    val dialogFlow: TransferFlow? by FlowDelegate(TransferFlow::class.java)

    override val stateSaver get() = dialogFlow
}
