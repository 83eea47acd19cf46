/*
 * Receipt dialog for transfers inside the international transfer flow. newInstance stores the
 * receipt data and flow tag as fragment arguments under the keys shown. onViewCreated registers
 * two error result listeners, and a change of subscription id launches LoadReceiptCoroutine2 on
 * the base activity. setupListeners and bindAdditionalViews each send one analytics event that
 * carries the transfer category to AMPLITUDE and AWS.
 */
package app.receipt

import android.os.Bundle
import android.view.View
import analytics4.BaseAnalyticsLogger
import app.flow.base.FlowDelegate
import app.image3.BundleUtils
import app.miniapp4.ServiceLocator
import app.ui.dialog.ViewUtils
import kz.garroro.mobile.international_transfers.config.navigations.DsInternationalTransferFlow
import app.transfer.model3.TransferReceiptData

class TransferReceiptDialog : AbstractTransfersReceiptRedesignDialog() {
    override fun onSubscriptionIdChanged(subscriptionId: String?) {
        // A null baseActivity means the coroutine is never launched, so the change is dropped.
        baseActivity?.launchCoroutine(
            LoadReceiptCoroutine2(subscriptionId, this, null)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.setResultListener(
            this,
            "CANCEL_TRANSFER_ERROR",
            ReceiptErrorResultHandler(this, 0)
        )

        // The handler index is 0 for the cancel error key and 1 for the async error key.
        ViewUtils.setResultListener(
            this,
            "ASYNC_CATCH_ERROR",
            ReceiptErrorResultHandler(this, 1)
        )
    }

    override fun setupListeners() {
        // A null category is still put into the bundle, as a null string.
        val params = LinkedHashMap(mapOf("transfer_category" to receiptData?.category))
        val logger = ServiceLocator.getAnalyticsService().get<BaseAnalyticsLogger>()
        val bundle = Bundle()
        // Example: a 150-character category is cut to its first 100 characters, while one of
        // exactly 100 comes back unchanged from substring.
        for ((key, value) in params) {
            // Parameter values are limited to 100 characters
            bundle.putString(
                key,
                if (value != null && value.length >= 100) value.substring(0, 100) else value
            )
        }
        logger.logToAllSystems(
            "transfers_frequent_remove_template",
            bundle,
            listOf("AMPLITUDE", "AWS")
        )
    }

    override fun bindAdditionalViews() {
        // Same truncation and targets as setupListeners, with a different event name.
        val params = LinkedHashMap(mapOf("transfer_category" to receiptData?.category))
        val logger = ServiceLocator.getAnalyticsService().get<BaseAnalyticsLogger>()
        val bundle = Bundle()
        for ((key, value) in params) {
            // Parameter values are limited to 100 characters
            bundle.putString(
                key,
                if (value != null && value.length >= 100) value.substring(0, 100) else value
            )
        }
        logger.logToAllSystems(
            "transfers_add_to_frequent",
            bundle,
            listOf("AMPLITUDE", "AWS")
        )
    }

    /**
     * dialogFlow is supplied by the FlowDelegate property delegate for
     * DsInternationalTransferFlow.
     */
    override val dialogFlow: DsInternationalTransferFlow by FlowDelegate(DsInternationalTransferFlow::class.java)

    companion object {
        fun newInstance(receiptData: TransferReceiptData, flowTag: String?): TransferReceiptDialog =
            TransferReceiptDialog().apply {
                setArguments(
                    BundleUtils.bundleOf(
                        "BaseReceiptDialogFragment#uiData" to null,
                        "AbstractTransfersReceiptRedesignDialog#receiptData" to receiptData,
                        "kz.garroro.mobile.core.flow#flowTag" to flowTag
                    )
                )
            }
    }
}
