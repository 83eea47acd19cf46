package app.transfers.history

import app.flow.base.BaseFlow
import app.transfer.model3.TransferReceiptData

/**
 * Builds the older receipt (bill) dialog of a transfer from the history list
 * (TransferDialogOpener): the receipt goes into the dialog's args and the flow's tag under
 * FLOW_TAG_KEY, so the dialog finds its TransferFlow, as TransferDialogLauncher does for the
 * search screen's receipt.
 */
internal object HistoryHelper {

    fun createReceiptDialog(data: TransferReceiptData, flowTag: String?): TransferReceiptFragment =
        TransferReceiptFragment().apply {
            setArgs(data)
            arguments?.putString(BaseFlow.FLOW_TAG_KEY, flowTag)
        }
}
