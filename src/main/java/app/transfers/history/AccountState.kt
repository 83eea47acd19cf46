package app.transfers.history

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

/**
 * Passes the transfer search screen's receipt dialog result back to it (HistorySearchFragment2.onTransferResult), as
 * TransferDialogResultListener does for the bill dialog: kind 0 reads the value under the bill dialog's result key,
 * any other kind the one under the redesigned receipt dialog's key. The kind must match the request key it was
 * registered with.
 */
class AccountState(val fragment: HistorySearchFragment2, val kind: Int) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (kind) {
            0 -> fragment.onTransferResult(bundle.get("kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog#resultKey"))
            else -> fragment.onTransferResult(bundle.get("AbstractTransfersReceiptRedesignDialog#resultKey"))
        }
    }
}
