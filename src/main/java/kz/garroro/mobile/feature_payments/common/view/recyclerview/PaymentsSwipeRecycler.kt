/*
 * Wraps an inflated list layout with pull-to-refresh, a full loading block, a load-more spinner
 * and an empty-state view. setLoading is the single switch for those indicators. setData, setError
 * and setEmptyState each call it first, so any spinner stops once content or the empty state
 * arrives. Pull-to-refresh stays disabled until setRefreshCallback supplies a handler, and data
 * calls do nothing until setAdapter has been called.
 */
package kz.garroro.mobile.feature_payments.common.view.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.garroro.mobile.R
import paymentsbinding.PaymentsSwipeRecyclerBinding
import paymentslist.PaymentsAdapter
import paymentslist.PaymentsItem
import paymentsstate.LoadingType
import swipehelper.PaymentsAdapterWrapper
import swipehelper.PaymentsTouchHelper

class PaymentsSwipeRecycler(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding: PaymentsSwipeRecyclerBinding =
        PaymentsSwipeRecyclerBinding.inflate(LayoutInflater.from(context), this, true)

    private val layoutManager = LinearLayoutManager(context)
    val recyclerView: RecyclerView = binding.rvPayments
    private var adapter: PaymentsAdapter? = null

    init {
        binding.srlPayments.setColorSchemeResources(R.color.garroro_red)
        recyclerView.layoutManager = layoutManager
        // Keeps every pointer of a touch sequence on the row it started on, so a second finger
        // cannot start a gesture on another row.
        recyclerView.setMotionEventSplittingEnabled(false)
        binding.srlPayments.isEnabled = false
        binding.srlPayments.isRefreshing = false
    }

    fun setRefreshCallback(callback: () -> Unit) {
        binding.srlPayments.isEnabled = true
        binding.srlPayments.setOnRefreshListener {
            // The refresh spinner turns on before the callback runs. It stays on until a later
            // setData, setError or setEmptyState switches it off.
            setLoading(LoadingType.REFRESHING)
            callback()
        }
    }

    fun setEmptyState() {
        // setLoading hides the empty view, so it has to run before the empty view is made visible
        // below.
        setLoading(LoadingType.GONE)

        adapter?.setData(emptyList())

        binding.llPaymentsEmpty.visibility = View.VISIBLE
    }

    fun setAdapter(adapter: PaymentsAdapter) {
        this.adapter = adapter
        binding.rvPayments.setAdapter(adapter)
        // Only wrapper adapters get swipe handling. The touch helper is attached as an item
        // decoration and is reset whenever the adapter's listener fires.
        if (adapter is PaymentsAdapterWrapper) {
            PaymentsTouchHelper(adapter)
                .let { touchHelper ->
                    binding.rvPayments.addItemDecoration(touchHelper)
                    adapter.setListener { touchHelper.reset() }
                }
        }
    }

    fun setData(items: List<PaymentsItem>) {
        setLoading(LoadingType.GONE)

        adapter?.setData(items)
    }

    fun setError(data: List<PaymentsItem>) {
        setLoading(LoadingType.GONE)

        adapter?.setData(data)
    }

    fun setLoading(type: LoadingType) {
        binding.llPaymentsEmpty.visibility = View.GONE
        // Each LoadingType shows at most one indicator, and GONE hides all of them.
        binding.rlPaymentsLoading.visibility = if (type == LoadingType.LOADING) View.VISIBLE else View.GONE
        binding.pbPaymentsLoadingMore.visibility = if (type == LoadingType.LOADING_MORE) View.VISIBLE else View.GONE
        binding.srlPayments.isRefreshing = type == LoadingType.REFRESHING
    }
}
