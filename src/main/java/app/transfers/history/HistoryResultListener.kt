package app.transfers.history

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import kz.garroro.mobile.transfers.main.steps.HistoryListFragment

/**
 * Passes the transfer history list's receipt dialog result back to it (HistoryListFragment.openCardDetails), as
 * AccountState does for the search screen: kind 0 reads the value under the bill dialog's result key, any other
 * kind the one under the redesigned receipt dialog's key. The kind must match the request key it was registered with.
 */
class HistoryResultListener(val fragment: HistoryListFragment, val kind: Int) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (kind) {
            0 -> fragment.openCardDetails(bundle.get("kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog#resultKey"))
            else -> fragment.openCardDetails(bundle.get("AbstractTransfersReceiptRedesignDialog#resultKey"))
        }
    }
}
