/*
 * Shows the receipt dialog as a child of the host fragment, tagged with the host flow's
 * miniAppName when a flow exists.
 */
package app.receipt

import app.transfer.model3.TransferReceiptData

class ShowReceiptDialogAction public constructor(
    private val host: TransfersWebTypFragment,
    private val receiptData: TransferReceiptData
) {
    fun show() {
        val childFragmentManager = host.childFragmentManager
        val fragmentTransaction = childFragmentManager.beginTransaction()
        val flowTag = host.flow?.miniAppName
        val dialog = TransferReceiptDialog.newInstance(receiptData, flowTag)
        fragmentTransaction.add(dialog, null)
        // Putting the transaction on the back stack lets Back pop the dialog.
        fragmentTransaction.addToBackStack("AbstractTransfersReceiptRedesignDialog#transactionTag")
        fragmentTransaction.commit()
    }
}
