/*
 * Shows the payments main list in a RecyclerView with pull-to-refresh and a search button, backed
 * by the payments cache from PaymentsSdk. Navigation goes through a PaymentMainFlow resolved on
 * each access, so flow calls are skipped when none is found. The first onCreateView triggers a
 * cache refresh, cache updates reach the screen through a StateCallback subscribed from onStart to
 * onStop, and the retry hook forces a refresh.
 */
package app.payment.util2

import transfers.ui.MultiTypeAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import binding.PaymentMainBinding
import app.flow.base.FlowDelegate
import app.base5.BaseFragment
import app.barcode.ServiceItem
import kz.garroro.mobile.core_common.view.widgets.SearchButton
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import listeners.SharedListener
import app.navigation.BackTargetKey
import app.list.RetryListener
import payments.PaymentsSdk
import app.callback3.StateCallback
import android.widget.LinearLayout

class LordaRexFragment : BaseFragment(), SessionController, RetryListener, Dismissable {
    /**
     * Always reports false, whatever value is passed.
     */
    override fun isRegistered(value: String?): Boolean {
        return false
    }

    /**
     * Built once with the fragment, so the same adapter instance is attached again each time the
     * view is recreated.
     */
    val adapter = MultiTypeAdapter(this)

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PaymentMainBinding
    /**
     * Kept so that onStop unsubscribes the exact instance subscribed in onStart; a new one is made
     * on every start.
     */
    var stateCallback: StateCallback? = null
    val flowDelegate = FlowDelegate(PaymentMainFlow::class.java)

    override val flow: PaymentMainFlow?
        get() = flowDelegate.delegate(this) as PaymentMainFlow?

    override fun attach(item: ServiceItem) {
        // Selected items are forwarded with PAYMENTS_CATEGORIES as the back target.
        flow?.onItemSelected(item, BackTargetKey.PAYMENTS_CATEGORIES)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = PaymentMainBinding.inflate(inflater, container)

        (binding.list as RecyclerView).adapter = adapter
        (binding.list as RecyclerView).layoutManager = LinearLayoutManager(context)
        (binding.list as RecyclerView).isNestedScrollingEnabled = false

        (binding.refreshLayout as SwipeRefreshLayout).setOnRefreshListener(SharedListener(5))
        (binding.refreshLayout as SwipeRefreshLayout).setColorSchemeResources(R.color._ks_main_blue)

        (binding.searchButton as SearchButton).setOnClickListener {
            flow?.showSearchFragment(BackTargetKey.PAYMENTS_CATEGORIES)
        }

        // Load the list only on first creation, not after a state restore
        if (savedInstanceState == null) {
            PaymentsSdk.getComponent().paymentsCache.refresh()
        }
        return binding.root as LinearLayout
    }

    override fun onResume() {
        super.onResume()
        // Chosen: the newer BaseActivity has no toolbar setter (the older list's setToolbar(null)); the payments main screen's resume re-applies the secure flag (verifyFlagSecure).
        baseActivity?.applySecureFlag()
    }

    override fun onStart() {
        super.onStart()
        // The callback is created before subscribing, so the subscribe call receives a non-null
        // instance.
        stateCallback = StateCallback(this, actor)
        PaymentsSdk.getComponent().paymentsCache.storage.subscribe(stateCallback)
    }

    override fun onStop() {
        // Unsubscribes before super.onStop so no cache update arrives after the fragment stops.
        PaymentsSdk.getComponent().paymentsCache.storage.unsubscribe(stateCallback)
        super.onStop()
    }

    override fun onWillRetryLoadList() {
        // Retry uses forceRefresh, while first creation uses refresh.
        PaymentsSdk.getComponent().paymentsCache.forceRefresh()
    }

    override fun dismiss() {
        // Dismiss opens the same search screen, with the same back target, as the search button.
        flow?.showSearchFragment(BackTargetKey.PAYMENTS_CATEGORIES)
    }
}
