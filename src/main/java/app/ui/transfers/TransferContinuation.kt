/*
 * Shows the bill dialog for sourceId, or the receipt dialog instead when the fragment's
 * shouldShowReceipt is set.
 */
package app.ui.transfers

class TransferContinuation(
    private val fragment: AbstractTransferBillDialog,
    private val sourceId: String?
) {
    suspend operator fun invoke() {
        if (!fragment.shouldShowReceipt) {
            fragment.showBillDialog(sourceId)
        } else {
            fragment.showReceiptDialog(sourceId)
        }
    }
}
