/*
 * Opens the transfer receipt screen as a child fragment of the host. It passes the receipt data
 * and the flow's mini-app name as arguments and adds the transaction to the back stack, so back
 * returns to the host.
 */
package app.coroutine.resume

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.cards.TransferReceiptRedesignData

class ShowReceiptDialog(
    private val host: TransfersTypFragment,
    private val receiptData: TransferReceiptRedesignData
) {

    fun show() {
        val fm = host.childFragmentManager
        fm.commit {
            val flowTag = host.flow?.miniAppName
            val token: Fragment = TransferConfirmFragment()
            token.arguments = bundleOf(
                "BaseReceiptDialogFragment#uiData" to null,
                "AbstractTransfersReceiptRedesignDialog#receiptData" to receiptData,
                "kz.garroro.mobile.core.flow#flowTag" to flowTag
            )
            // Container id 0 and a null tag add the fragment without placing it in a view
            // container.
            add(0, token, null)
            addToBackStack("AbstractTransfersReceiptRedesignDialog#transactionTag")
        }
    }
}
