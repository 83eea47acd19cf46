/*
 * Shows payment service categories from the shared categoryStore using
 * ServiceListOptimizedAdapter. Partner clicks come back through the EntranceController callback
 * rather than a dedicated block. The store is loaded on first creation and refreshed on swipe or
 * retry. A CategoryObserver is registered only between onStart and onStop. Selections, search and
 * partner launches go to PaymentMainFlow with PAYMENTS_CATEGORIES as the back target.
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
import xf0.CategoryListOptimizedBinding

@Keep
class CategoryListFragmentOptimized : ActorFragment(), ServiceListListener, EntranceController, PaymentFlowHolder, ItemViewHost {
    override val flow: PaymentMainFlow? by FlowDelegate(PaymentMainFlow::class.java)
    override fun showItemView(value: String?) = false

    lateinit var binding: CategoryListOptimizedBinding
    val adapter = ServiceListOptimizedAdapter(this)
    private var categoryObserver: CategoryObserver? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = CategoryListOptimizedBinding.inflate(inflater, container, false)
        binding.rvServices.adapter = adapter
        binding.rvServices.layoutManager = LinearLayoutManager(context)
        binding.rvServices.isNestedScrollingEnabled = false
        binding.srRefresh.setOnRefreshListener { AppContainer.get().categoryStore.refresh() }
        binding.srRefresh.setColorSchemeResources(R.color.garroro_red)

        binding.btnSearch.setOnClickListener { onWillSearch() }
        // The load is skipped when the fragment is restored from saved state.
        if (savedInstanceState == null) {
            AppContainer.get().categoryStore.load()
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The observer is recreated on each start and paired with the removal in onStop.
        categoryObserver = CategoryObserverImpl(this, actor, 4)
        AppContainer.get().categoryStore.changes.addObserver(categoryObserver)
    }

    override fun onStop() {
        AppContainer.get().categoryStore.changes.removeObserver(categoryObserver)
        super.onStop()
    }

    override fun onBindingItemSelected(item: ServiceItem, position: Int) {
        flow?.onItemSelected(item, PaymentSource.PAYMENTS_CATEGORIES)
    }

    /**
     * The partnership's launch URL is parsed and handed to the flow, which does nothing if the
     * flow is null.
     */
    override fun onPartnershipClick(launchUrl: String) {
        flow?.launchPayment(AppHolder.parseUrl(launchUrl), PaymentSource.PAYMENTS_CATEGORIES)
    }

    override fun onWillSearch() {
        flow?.showSearchFragment(PaymentSource.PAYMENTS_CATEGORIES)
    }

    override fun onWillRetryLoadList() {
        AppContainer.get().categoryStore.refresh()
    }

    /**
     * The toolbar is reset on every resume.
     */
    override fun onResume() {
        super.onResume()
        baseActivity?.setToolbar(null)
    }
}
