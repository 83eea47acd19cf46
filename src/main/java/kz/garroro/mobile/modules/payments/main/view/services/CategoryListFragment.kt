/*
 * Shows the payment categories in a pull-to-refresh list and sends taps on categories, search and
 * the partnership button to the payment flow. Between onStart and onStop an observer on the
 * categories controller pushes each new list state into the inner Adapter and refreshes the
 * partnership block. Each onResume asks the controller for a normal refresh, while swipe and retry
 * force one. The Adapter turns an empty list into a single placeholder row: a loading row, an
 * error row with retry, or a no-data row.
 */
package kz.garroro.mobile.modules.payments.main.view.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.math.max
import kz.garroro.mobile.R
import kz.garroro.mobile.common.contains
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataObserver
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.databinding.ServiceListFragmentBinding
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.common.analytics.model.PaymentsInnerSource
import kz.garroro.mobile.modules.payments.common.binding.ListErrorAct
import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.model.ItemType
import kz.garroro.mobile.modules.payments.main.model.ServiceItem
import kz.garroro.mobile.view.BindingRecyclerAdapter

class CategoryListFragment : BaseFragment(), ServiceItemAct, ListErrorAct, SearchItemAct {

  private lateinit var binding: ServiceListFragmentBinding

  /**
   * Kept in a field so that onStop removes the same observer instance that onStart registered.
   */
  private var categoryObserver: ListDataObserver<ServiceItem>? = null

  private val adapter = Adapter()

  override val flow: PaymentMainFlow? by Flow.FlowDelegate(PaymentMainFlow::class.java)

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
    super.onCreateView(inflater, container, state)

    binding = ServiceListFragmentBinding.inflate(inflater, container, false)
    with(binding) {
      serviceRecycler.adapter = adapter
      serviceRecycler.layoutManager = LinearLayoutManager(context)
      serviceRecycler.isNestedScrollingEnabled = false
      // Pulling to refresh forces a reload instead of the normal refresh used on resume.
      swipeLayout.setOnRefreshListener { paymentsUnit.categoriesController.forceRefresh() }
      swipeLayout.setColorSchemeResources(R.color.garroro_red)
      searchView.setOnClickListener {
        onWillSearch()
      }
    }

    return binding.root
  }

  override fun onStart() {
    super.onStart()

    categoryObserver = object : ListDataObserver<ServiceItem>(actor) {
      override fun onChanged(data: ListData<ServiceItem>) {
        adapter.setData(data)
        updatePartnersBlock()
        // The spinner only shows when a reload runs over a list that already has items. For
        // example, Loading with 5 items gives true, but Loading with 0 items gives false because
        // the placeholder loading row is shown instead.
        binding.swipeLayout.isRefreshing = data is ListData.Loading && data.items.isNotEmpty()
      }
    }
    paymentsUnit.categoriesController.categories.addObserver(categoryObserver)
  }

  override fun onStop() {
    super.onStop()

    // Without this, every start would add another observer and the list would keep updating while
    // the fragment is stopped.
    paymentsUnit.categoriesController.categories.removeObserver(categoryObserver)
  }

  override fun onResume() {
    super.onResume()

    // Every resume asks for fresh categories, and this is the same call that tab switches use.
    onTabSelected()

    baseActivity?.verifyFlagSecure()
  }

  override fun onBindingItemSelected(item: ServiceItem, position: Int) {
    flow?.onItemSelected(item)
  }

  override fun onWillRetryLoadList() {
    // The error row binds this fragment as its ListErrorAct, so its retry action ends up here with
    // a forced reload.
    paymentsUnit.categoriesController.forceRefresh()
  }

  override fun onWillSearch() {
    flow?.onWillSearch(PaymentsInnerSource.PAYMENTS_CATEGORIES.alias)
  }

  fun onTabSelected() {
    paymentsUnit.categoriesController.refresh()
  }

  private fun updatePartnersBlock() {
    // Runs only when the controller has partnership data, making the block visible with its title
    // and a button that opens the launch URL through the flow.
    paymentsUnit.categoriesController.partnership?.let { partnership ->
      with(binding) {
        layoutPartnership.visibility = View.VISIBLE
        partnershipTitle.text = partnership.title
        partnershipButton.text = partnership.urlLabel
        partnershipButton.setOnClickListener {
          flow?.onPartnersItemSelected(partnership.launchUrl)
        }
      }
    }
  }

  /**
   * Adapter
   */

  inner class Adapter : BindingRecyclerAdapter() {

    /**
     * Starts as an empty Loading state so the first layout pass shows the loading placeholder.
     */
    private var data: ListData<ServiceItem> = ListData.Loading(emptyList())

    fun setData(data: ListData<ServiceItem>) {
      // Hide categories containing web items unless "how to" entries are enabled
      this.data = if (UserPreferences.getShowHowTo()) data else data.filter { item ->
        item!!.items?.any { it.type == ItemType.WEB_ITEM } != true
      }.map { it!! }
      notifyDataSetChanged()
    }

    override fun bindingForPosition(position: Int): Pair<Any?, Any?> {
      // The checks below must match layoutIdForPosition. Loading with no items gets a loading row
      // with no binding.
      if (data.items.isEmpty() && data is ListData.Loading) {
        return null to null
      }

      // A failed empty list shows the error title, or a default message, and binds this fragment
      // so the row can trigger a retry.
      if (data.items.isEmpty() && data is ListData.Failed) {
        val icon = ContextCompat.getDrawable(App.context, R.drawable.ic_no_services)
          ?: throw IllegalStateException("Context is null")
        val message = (data as ListData.Failed).error.title ?: getString(R.string.error_default)
        return ListErrorObj(icon, message) to this@CategoryListFragment
      }

      // A successful but empty list reuses the error layout with no actor, so it offers no retry.
      if (data.items.isEmpty()) {
        val icon = ContextCompat.getDrawable(App.context, R.drawable.ic_no_services)
          ?: throw IllegalStateException("Context is null")
        val message = getString(R.string.payments_main_categories_no_data)
        return ListErrorObj(icon, message) to null
      }

      return ServiceItemObj(
        item = itemFor(position),
        position = position
      ) to this@CategoryListFragment
    }

    override fun layoutIdForPosition(position: Int): Int {
      return when {
        // The divider check comes first. itemFor returns null for an empty list, so placeholder
        // positions fall through to the state checks.
        itemFor(position)?.type == ItemType.DIVIDER -> R.layout.payments_main_services_divider_item
        data.items.isEmpty() && data is ListData.Loading -> R.layout.payments_main_common_list_loading_item
        data.items.isEmpty() && data is ListData.Failed -> R.layout.payments_main_common_list_error_item
        data.items.isEmpty() -> R.layout.payments_main_common_list_error_item
        else -> R.layout.payments_main_services_category_item
      }
    }

    override fun getItemCount(): Int {
      // Reports at least one row so a placeholder can show. For example, 0 items gives 1 and 7
      // items give 7.
      return max(data.items.size, 1)
    }

    private fun itemFor(position: Int): ServiceItem? {
      if (data.items.isNotEmpty()) {
        val size = data.items.size
        // Out-of-range positions return null instead of throwing.
        if ((position in 0..< size)) {
          return data.items[position]
        }
      }

      return null
    }
  }
}
