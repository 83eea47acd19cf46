/*
 * Turns both a pull-to-refresh gesture and a fragment result into the same forced reload by
 * calling the fragment view model's loadHistory(true).
 */
package payments.history

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class HistoryRefreshListener(private val fragment: PaymentHistoryFragment) : SwipeRefreshLayout.OnRefreshListener, FragmentResultListener {
    override fun onRefresh() {
        fragment.viewModel.loadHistory(true)
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        fragment.viewModel.loadHistory(true)
    }
}
