/*
 * Opens either the receipt dialog or the history details for a transaction, chosen by the flow's
 * redesign flag. Only AsyncException is handed to the flow's error handler, and any other failure
 * propagates to the caller.
 */
package app.transfer.flow

import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.transfers.flow.TransferFlow

class ReceiptDialogSuspend(
    private val transferFlow: TransferFlow,
    private val transactionId: String
) {
    suspend operator fun invoke() {
        try {
            if (!transferFlow.isReceiptRedesign) {
                transferFlow.showReceiptDialog(transactionId)
            } else {
                transferFlow.showHistoryDetails(transactionId)
            }
        } catch (e: AsyncException) {
            transferFlow.processReceiptDialogError(e)
        }
    }
}
