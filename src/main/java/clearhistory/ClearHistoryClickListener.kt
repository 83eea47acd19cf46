package clearhistory

import historycallbacks.ClearHistoryCallback
import kz.garroro.mobile.modules.payments.search.type.global.view.OnHistoryClearClickedListener

/**
 * The clear-history listener a binding sets on its SearchHistoryWidget: passes the tap to the
 * binding.
 */
class ClearHistoryClickListener(private val callback: ClearHistoryCallback) : OnHistoryClearClickedListener {
    override fun onClearClicked() {
        callback.onClearHistoryClicked()
    }
}
