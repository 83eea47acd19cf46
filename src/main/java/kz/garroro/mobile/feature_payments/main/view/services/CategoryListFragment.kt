/*
 * Shows payment service categories from the shared categoryStore. The store is loaded on first
 * creation and refreshed on swipe or retry. A CategoryObserver is registered only between onStart
 * and onStop so that store changes reach the fragment while it is visible. Item picks, search and
 * partner clicks go to PaymentMainFlow with PAYMENTS_CATEGORIES as the back target.
 */
package kz.garroro.mobile.feature_payments.main.view.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import df0.AppContainer
import fk.AppHolder
import app.flow.base.FlowDelegate
import j30.CategoryObserver
import j30.CategoryObserverImpl
import app.navigation.BackTargetKey as PaymentSource
import kz.garroro.mobile.R
import kz.garroro.mobile.feature_payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.model.ServiceItem
import s60.PaymentFlowHolder
import v30.ActorFragment
import xf0.CategoryListBinding

@Keep
class CategoryListFragment : ActorFragment(), ServiceListListener, PaymentFlowHolder, ItemViewHost {
    /**
     * The flow comes from FlowDelegate and may be null, in which case every flow?. call below does
     * nothing.
     */
    override val flow: PaymentMainFlow? by FlowDelegate(PaymentMainFlow::class.java)
    override fun showItemView(value: String?) = false

    lateinit var binding: CategoryListBinding
    val adapter = ServiceListAdapter(this)
    private var categoryObserver: CategoryObserver? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = CategoryListBinding.inflate(inflater, container, false)
        binding.rvServices.adapter = adapter
        binding.rvServices.layoutManager = LinearLayoutManager(context)
        binding.rvServices.isNestedScrollingEnabled = false
        binding.srRefresh.setOnRefreshListener { AppContainer.get().categoryStore.refresh() }
        binding.srRefresh.setColorSchemeResources(R.color.garroro_red)

        binding.btnSearch.setOnClickListener { onWillSearch() }
        // The load is skipped when the fragment is recreated from saved state.
        if (savedInstanceState == null) {
            AppContainer.get().categoryStore.load()
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // A new observer is created on each start and removed again in onStop, so only one is
        // registered at a time.
        categoryObserver = CategoryObserverImpl(this, actor, 3)
        AppContainer.get().categoryStore.changes.addObserver(categoryObserver)
    }

    override fun onStop() {
        // The observer is removed before super.onStop so that no store change arrives after the
        // fragment stops.
        AppContainer.get().categoryStore.changes.removeObserver(categoryObserver)
        super.onStop()
    }

    override fun onBindingItemSelected(item: ServiceItem, position: Int) {
        flow?.onItemSelected(item, PaymentSource.PAYMENTS_CATEGORIES)
    }

    override fun onWillSearch() {
        flow?.showSearchFragment(PaymentSource.PAYMENTS_CATEGORIES)
    }

    override fun onWillRetryLoadList() {
        AppContainer.get().categoryStore.refresh()
    }

    /**
     * The block is made visible and filled only when the store has partnership data. When it is
     * null, the block's visibility is left as it is, and tapping the partnership name opens its
     * launch URL through the flow.
     */
    fun updatePartnersBlock() {
        val partnership = AppContainer.get().categoryStore.partnership
        if (partnership != null) {
            binding.partnersBlock.visibility = View.VISIBLE
            binding.tvPartnersTitle.text = partnership.title
            binding.tvPartnershipName.text = partnership.name
            binding.tvPartnershipName.setOnClickListener {
                flow?.launchPayment(AppHolder.parseUrl(partnership.launchUrl), PaymentSource.PAYMENTS_CATEGORIES)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The toolbar is cleared on every resume, including returns from other screens.
        baseActivity?.setToolbar(null)
    }
}
