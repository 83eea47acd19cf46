/*
 * Runs the transfer confirmation each time the fragment's view reaches resumed, and cancels it
 * whenever the view drops below resumed.
 */
package app.transfers.confirm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.transfer.model3.TransactionData

internal suspend fun DsConfirmFragment.collectConfirmState(transactionData: TransactionData) {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        confirmTransfer(transactionData)
    }
}
