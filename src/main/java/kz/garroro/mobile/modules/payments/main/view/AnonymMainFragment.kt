/*
 * Shows the payment categories to a user who is not signed in, fed by the `ListData` stream of
 * `paymentsUnit.categoriesController`. `onCreateView` inflates the binding and wires
 * swipe-to-refresh and the retry button to `forceRefresh`, and the search and auth buttons to
 * `flow`. `onStart` registers a fresh observer and calls `refresh`, and `onStop` removes that
 * observer, so updates reach the screen only between start and stop. Each update goes through
 * `updateViews`, which picks the loader, the error panel or the list, and `CategoryAdapter` may
 * filter the items first.
 */
package kz.garroro.mobile.modules.payments.main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.garroro.mobile.R
import kz.garroro.mobile.common.contains
import kz.garroro.mobile.common.region.view.RegionListDialog
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataObserver
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.databinding.AnonymPaymentsMainFragmentBinding
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.common.analytics.model.PaymentsInnerSource
import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.model.ItemType
import kz.garroro.mobile.modules.payments.main.model.ServiceItem
import kz.garroro.mobile.modules.payments.main.view.services.ServiceItemAct
import kz.garroro.mobile.modules.payments.main.view.services.ServiceItemObj
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.widgets.SearchButton

class AnonymMainFragment : BaseFragment(), ServiceItemAct {

    /**
     * Can be null, and every use goes through `?.`, so taps simply do nothing while no flow is
     * attached.
     */
    override val flow: PaymentMainFlow? by Flow.FlowDelegate(PaymentMainFlow::class.java)

    private val categoryAdapter = CategoryAdapter()

    private lateinit var searchButton: SearchButton
    private lateinit var authButton: Button
    private lateinit var errorView: LinearLayout
    private lateinit var loadingView: LinearLayout
    private lateinit var retryButton: Button

    private lateinit var binding: AnonymPaymentsMainFragmentBinding
    /**
     * A new instance is created on each `onStart`, and `onStop` removes that same one; calling
     * `onStop` before any `onStart` would throw because this field is `lateinit`.
     */
    private lateinit var categoryObserver: ListDataObserver<ServiceItem>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        state: Bundle?
    ): View? {
        // `binding` must be set here before `onStart`, because the observer created there reads it
        // on every change.
        super.onCreateView(inflater, container, state)
        binding = AnonymPaymentsMainFragmentBinding.inflate(inflater, container, false)
        binding.swipeLayout.setOnRefreshListener {
            paymentsUnit.categoriesController.forceRefresh()
        }
        binding.swipeLayout.setColorSchemeResources(R.color.garroro_red)
        searchButton = binding.searchButton
        authButton = binding.authButton
        errorView = binding.layoutError
        loadingView = binding.layoutLoading
        retryButton = binding.buttonRetry
        binding.categoryList.adapter = categoryAdapter
        binding.categoryList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The list does not pass nested scroll events to its parent.
        binding.categoryList.isNestedScrollingEnabled = false
        searchButton.setOnClickListener {
            flow?.onWillSearch(PaymentsInnerSource.PAYMENTS_CATEGORIES.alias)
        }
        authButton.setOnClickListener {
            flow?.onWillAuthorize()
        }
        retryButton.setOnClickListener {
            paymentsUnit.categoriesController.forceRefresh()
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        categoryObserver = object : ListDataObserver<ServiceItem>(actor) {
            override fun onChanged(data: ListData<ServiceItem>) {
                updateViews(data)
                // The pull spinner is shown only when data is reloading and items are already on
                // screen. For example, `Loading` with 0 items gives false, and the full-screen
                // loader from `showLoading` is used instead.
                binding.swipeLayout.isRefreshing = data is ListData.Loading
                        && data.items.isNotEmpty()
            }
        }
        // The region picker is pushed only if no region is saved and the picker is not already the
        // last entry in the flow manager. This keeps a restart from stacking a second picker.
        if (!AppPreferences.isPaymentRegionSelected && flow?.flowManager?.last() !is RegionListDialog) {
            pushDialogForResult(RegionListDialog())
        }
        // Registered before `refresh()`, so the update that `refresh` starts is observed.
        paymentsUnit.categoriesController.categories.addObserver(categoryObserver)
        paymentsUnit.categoriesController.refresh()
    }

    override fun onStop() {
        super.onStop()
        paymentsUnit.categoriesController.categories.removeObserver(categoryObserver)
    }

    override fun onBindingItemSelected(item: ServiceItem, position: Int) {
        flow?.onItemSelected(item)
    }

    /**
     * Loading with no items shows the loader, and Loaded or Failed with no items shows the error
     * panel. Every other case goes to the list, including Loading or Failed that still carries
     * items, and any other empty `ListData` subtype.
     */
    private fun updateViews(categories: ListData<ServiceItem>) {
        when {
            categories is ListData.Loading && categories.items.isEmpty()
            -> showLoading()
            categories.items.isEmpty() && (categories is ListData.Loaded || categories is ListData.Failed)
            -> showError()
            else -> {
                showCategories(categories)
                hideError()
                hideLoading()
            }
        }
    }

    private fun showLoading() {
        binding.categoryList.isGone = true
        binding.textTitle.isGone = true
        binding.layoutPartnership.isGone = true
        errorView.isGone = true
        loadingView.isVisible = true
    }

    private fun hideLoading() {
        loadingView.isGone = true
    }

    /**
     * Hides the same content views as `showLoading`, so switching between the two never leaves
     * list content visible.
     */
    private fun showError() {
        binding.categoryList.isGone = true
        binding.textTitle.isGone = true
        binding.layoutPartnership.isGone = true
        loadingView.isGone = true
        errorView.isVisible = true
    }

    private fun hideError() {
        errorView.isGone = true
        loadingView.isGone = true
    }

    private fun showCategories(categories: ListData<ServiceItem>) {
        binding.categoryList.isVisible = true
        binding.textTitle.isVisible = true
        categoryAdapter.setData(categories)
        // When `partnership` is null, the block keeps whatever visibility it had, which is hidden
        // if the loader or the error panel ran earlier.
        showPartnersBlock()
    }

    private fun showPartnersBlock() {
        paymentsUnit.categoriesController.partnership?.let { partnership ->
            binding.layoutPartnership.isVisible = true
            binding.partnershipTitle.text = partnership.title
            binding.partnershipButton.text = partnership.urlLabel
            binding.partnershipButton.setOnClickListener {
                flow?.onPartnersItemSelected(partnership.launchUrl)
            }
        }
    }

    private inner class CategoryAdapter : BindingRecyclerAdapter() {

        /**
         * Starts as an empty `Loading`, so before the first `setData` the adapter shows a single
         * loading row.
         */
        private var data: ListData<ServiceItem> = ListData.Loading(emptyList())

        fun setData(data: ListData<ServiceItem>) {
            // When the flag is off, any category whose sub-items contain at least one `WEB_ITEM`
            // is dropped, while categories with null sub-items are kept. For example, a category
            // holding [WEB_ITEM, other] is removed.
            this.data = if (UserPreferences.getShowHowTo()) {
                data
            } else {
                data.filter { item ->
                    item!!.items == null || !item.items.any { it.type == ItemType.WEB_ITEM }
                }.map { it!! }
            }
            notifyDataSetChanged()
        }

        /**
         * An empty list yields one placeholder row: loading with no binding, or the no-data error.
         * Otherwise the row gets the fragment as handler, so a tap reaches
         * `onBindingItemSelected`.
         */
        override fun bindingForPosition(position: Int) = when {
            data.items.isEmpty() && data is ListData.Loading -> null to null
            data.items.isEmpty() -> ListErrorObj(
                ContextCompat.getDrawable(App.context, R.drawable.ic_no_services) ?: throw IllegalStateException("Context is null"),
                getString(R.string.payments_main_categories_no_data)) to null
            else -> ServiceItemObj(data.items[position], position) to this@AnonymMainFragment
        }

        /**
         * These cases must match `bindingForPosition` one for one, or a row would be bound to the
         * wrong layout.
         */
        override fun layoutIdForPosition(position: Int) = when {
            data.items.isEmpty() && data is ListData.Loading -> R.layout.payments_main_common_list_loading_item
            data.items.isEmpty() -> R.layout.payments_main_common_list_error_item
            else -> R.layout.payments_main_services_category_item
        }

        /**
         * Never returns 0: no items gives 1 so the placeholder row can appear, and 5 items gives
         * 5.
         */
        override fun getItemCount() = data.items.size.takeIf { it != 0 } ?: 1

    }

}
