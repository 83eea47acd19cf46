package listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import payments.PaymentsSdk

/**
 * A swipe-to-refresh listener that stands nowhere under its name; its one caller, the payment
 * categories' list (LordaRexFragment, kind 5), reloads the payment region cache from the server
 * on a pull, as the older categories list did with its controller's forceRefresh.
 */
class SharedListener(val kind: Int) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        when (kind) {
            5 -> PaymentsSdk.getComponent().paymentsCache.forceRefresh()
        }
    }
}
