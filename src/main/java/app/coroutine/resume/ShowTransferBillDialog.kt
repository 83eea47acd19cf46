/*
 * Opens the domestic transfer bill as a child fragment of the host. Its arguments come from the
 * receipt data plus the flow's mini-app name, and the transaction is pushed onto the back stack.
 */
package app.coroutine.resume

import androidx.fragment.app.commit
import transfer.action.TransferReceiptData

class ShowTransferBillDialog(
    private val host: TransfersTypFragment,
    private val data: TransferReceiptData
) {

    fun show() {
        val fm = host.childFragmentManager
        fm.commit {
            val flowTag = host.flow?.miniAppName
            val token = DomesticTransferFragment()
            token.setArgs(data)
            // The flow tag is added only if setArgs left an arguments bundle; otherwise the safe
            // call skips it.
            token.arguments?.putString("kz.garroro.mobile.core.flow#flowTag", flowTag)
            add(0, token, null)
            addToBackStack("kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog#transactionTag")
        }
    }
}
