/*
 * Receipt screen backed by a TransferFlow obtained through FlowDelegate. Actions returned by the
 * base dialog start ReceiptLoader on the activity's loader, which runs the refund check and logs
 * analytics. The flow's shouldUseDs decides in three places whether the base class or the flow
 * handles dismiss, chosen actions and cancel. The flow's state travels in the fragment's saved
 * bundle.
 */
package app.transfers.history

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import analytics.events.AnalyticsEvent
import app.alert.ButtonsBuilder
import analytics9.TargetAnalyticData
import app.analytics13.AwsAnalytics
import app.upload2.StartedUploadTask
import app.bundles.EmptyParcel
import app.bundles.LabelParcel
import app.di4.ComponentHolder
import app.flow.base.FlowDelegate
import transfer.bill.ui.AbstractTransferBillDialog
import kz.garroro.mobile.transfers.flow.TransferFlow

/**
 * Transfer receipt screen. When the flow uses the design system, dismiss and receipt
 * actions are handed back to the flow as a result bundle.
 */
internal class TransferReceiptFragment : AbstractTransferBillDialog() {

    companion object {}

    /**
     * A null flow makes every shouldUseDs check here take the non design system path.
     */
    override val flow: TransferFlow? by FlowDelegate(TransferFlow::class.java)

    /**
     * With the design system the dismiss goes back to the flow as an EmptyParcel result instead of
     * closing through the base class.
     */
    override fun onDismissRequested() {
        when {
            flow?.shouldUseDs == true -> {
                sendFlowResult(
                    bundleOf(
                        "FLOW_RESULT_TRANSFER_RECEIPT_ACTION" to EmptyParcel
                    )
                )
            }
            else -> {
                super.onDismissRequested()
            }
        }
    }

    override fun bindViews() {
        with(
            StartedUploadTask(
                wrapper = ComponentHolder.get().analyticsWrapper,
                awsManager = ComponentHolder.get().awsManager as AwsAnalytics,
                startedFrom = TargetAnalyticData(screenName = "transfers_receipt")
            )
        ) {
            // Same event type 29 and screen name as TransferDialogFragment.bindActions.
            onResult(AnalyticsEvent(receiptData?.category, 29))
        }
    }

    override fun onResultReceived(action: String?) {
        // The action string becomes ReceiptLoader's endpoint; without a baseActivity nothing runs.
        baseActivity?.launchLoader {
            ReceiptLoader(
                endPoint = action,
                fragment = this@TransferReceiptFragment
            ).load()
        }
    }

    override fun sendResultWithAnalytics(action: String?) {
        if (flow?.shouldUseDs == true) {
            // A null action sends nothing and also skips the base class.
            action?.let {
                sendFlowResult(
                    bundleOf(
                        "FLOW_RESULT_TRANSFER_RECEIPT_ACTION" to LabelParcel(it)
                    )
                )
            }
        } else {
            super.sendResultWithAnalytics(action)
        }
    }

    override fun onSubscriptionClicked() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        flow?.onSaveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        savedInstanceState?.let { flow?.restoreState(it) }

        // A cancel callback is set only with the design system; it returns a ButtonsBuilder, as
        // ReceiptCallback does for a non-zero kind.
        if (flow?.shouldUseDs == true) {
            setCancelCallback {
                ButtonsBuilder(
                    errorMessage = getString(2131951866),
                )
            }
        }
    }
}
