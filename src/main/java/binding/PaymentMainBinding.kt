package binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import app.R
import kz.garroro.mobile.core_common.view.widgets.SearchButton

/**
 * The binding of the payments category screen (`payment_main_r7`): the search button, the
 * pull-to-refresh layout and the category list under it.
 * User: app.payment.util2.PaymentMainFragment.onCreateView.
 */
class PaymentMainBinding private constructor(private val rootLayout: LinearLayout) : ViewBinding {
    val searchButton: SearchButton = rootLayout.findViewById(R.id.payment_main_search)
    val refreshLayout: SwipeRefreshLayout = rootLayout.findViewById(R.id.payment_main_refresh)
    val list: RecyclerView = rootLayout.findViewById(R.id.payment_main_list)

    override fun getRoot(): LinearLayout = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): PaymentMainBinding =
            PaymentMainBinding(inflater.inflate(R.layout.payment_main_r7, parent, false) as LinearLayout)
    }
}
