/*
 * Lists public services, either from a parent item passed in the arguments or, when there is none,
 * from PublicServicesController. In the second case onStart attaches an observer and triggers a
 * refresh, and onStop detaches it. The inner Adapter turns each ListData state into a loading,
 * error, empty or item row and always shows at least one row. Item selection, search,
 * authorization and certain load errors are handed to PublicServicesFlow. When that flow is null,
 * these calls do nothing.
 */
package kz.garroro.mobile.modules.publicservices.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import kotlin.math.max

import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataObserver
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.databinding.ServiceListFragmentBinding
import kz.garroro.mobile.modules.payments.common.binding.ListErrorAct
import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj
import kz.garroro.mobile.modules.payments.main.view.services.SearchItemAct
import kz.garroro.mobile.modules.publicservices.PublicServicesFlow
import kz.garroro.mobile.modules.publicservices.controller.PublicServicesController
import kz.garroro.mobile.modules.publicservices.model.ServiceItem
import kz.garroro.mobile.view.BindingRecyclerAdapter

/**
 * View список всех сервисов.
 */
internal class PublicServicesFragment : BaseFragment(), ServiceItemAct, SearchItemAct, ListErrorAct {

    /**
     * The flow is nullable, so every use goes through a safe call.
     */
    override val flow: PublicServicesFlow? by Flow.FlowDelegate(PublicServicesFlow::class.java)
    private val adapter = Adapter()
    private lateinit var binding: ServiceListFragmentBinding
    private var parentItem: ServiceItem? = null
    private var titleText: String? = null
    /**
     * Created on first access, which normally happens in onStart only when no parent item was
     * given.
     */
    private val publicServiceController by lazy { PublicServicesController(actor) }
    /**
     * Kept so that onStop can remove the same observer instance that onStart added.
     */
    private var serviceObserver: ListDataObserver<ServiceItem>? = null

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)
        // Reset to the default on every view creation; onStart replaces it with the parent's title
        // when a parent exists.
        titleText = getString(R.string.publicservices)
        parentItem = arguments?.getParcelable(ARG_PARENT_ITEM)
        binding = ServiceListFragmentBinding.inflate(inflater, container, false).apply {
            // The pull gesture is disabled; the swipe layout only serves as a refresh indicator
            // driven by onChanged.
            swipeLayout.isEnabled = false
            serviceRecycler.adapter = adapter
            serviceRecycler.layoutManager = LinearLayoutManager(context)
            searchView.setOnClickListener { onWillSearch() }
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // с родительским элементом показываются его вложенные сервисы, иначе список загружается
        if (parentItem != null) {
            titleText = parentItem?.title
            val items = parentItem?.items ?: emptyList()
            // Nested items are shown as already loaded; an empty list falls through to the
            // adapter's no-data row.
            adapter.setData(ListData.Loaded(items))
        } else {
            serviceObserver = object : ListDataObserver<ServiceItem>(actor) {
                override fun onChanged(data: ListData<ServiceItem>) {
                    checkError(data)
                    adapter.setData(data)
                    // The spinner shows only when reloading over existing items. For example,
                    // Loading with 3 items shows the items plus the spinner, while Loading with 0
                    // items shows the loading row and no spinner.
                    binding.swipeLayout.isRefreshing = data is ListData.Loading && data.items.isNotEmpty()
                }
            }
            // Each onStart adds an observer and requests a reload, so it must stay paired with the
            // removal in onStop.
            publicServiceController.services.addObserver(serviceObserver)
            publicServiceController.refresh()
        }
    }

    override fun onStop() {
        super.onStop()
        // Mirrors the condition in onStart, because an observer is only registered when there is
        // no parent item.
        if (parentItem == null) {
            publicServiceController.services.removeObserver(serviceObserver)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // меню для авторизации
        if (!userUnit.userController.authorized) {
            inflater.inflate(R.menu.menu_change_user, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = item.itemId.let { id ->
        if (id == R.id.change_user) {
            flow?.onWillAuthorize()
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * The Elvis to Unit keeps the Unit return type when the flow is null.
     */
    override fun onBindingItemSelected(item: ServiceItem) = flow?.onItemSelected(item) ?: Unit
    override fun onWillRetryLoadList() = publicServiceController.refresh()

    override fun onWillSearch() = flow?.onWillSearch() ?: Unit

    /**
     * Only two kinds of failure trigger navigation; any other failure is just shown by the
     * adapter. Because isActionUnavailable is checked first, an error with both flags goes to
     * onActionUnavailable.
     */
    private fun checkError(data: ListData<ServiceItem>) {
        when{
            data is ListData.Failed && data.error.isActionUnavailable -> flow?.onActionUnavailable(data.error.title)
            data is ListData.Failed && data.error.isUpdateRequired -> flow?.onUpdateRequired(data.error.title, data.error.description)
        }
    }

    override val title: String? get() = titleText

    private inner class Adapter : BindingRecyclerAdapter() {
        /**
         * Starts as empty Loading, so the list shows the loading row until data arrives.
         */
        private var data: ListData<ServiceItem> = ListData.Loading(emptyList())

        fun setData(data: ListData<ServiceItem>) {
            this.data = data
            notifyDataSetChanged()
        }

        /**
         * Position matters only in the last branch. Empty Loading binds nothing. Empty Failed
         * binds an error with the fragment as retry handler, using a default message when the
         * error has no title. Any other empty state shows a no-data message without an action.
         */
        override fun bindingForPosition(position: Int): Pair<Any?, Any?> = when {
            data.items.isEmpty() && data is ListData.Loading -> Pair(null as? Any, null)
            data.items.isEmpty() && data is ListData.Failed -> {
                // The drawable is loaded through the application context; a missing drawable
                // throws.
                val icon = ContextCompat.getDrawable(App.context, R.drawable.ic_no_services)
                        ?: throw IllegalStateException("Context is null")
                // An explicit cast is needed because data is a mutable property and is not
                // smart-cast.
                val title = (data as ListData.Failed).error.title
                        ?: getString(R.string.error_default)
                val obj = ListErrorObj(icon, title)
                Pair(obj, this@PublicServicesFragment)
            }
            data.items.isEmpty() -> {
                val icon = ContextCompat.getDrawable(App.context, R.drawable.ic_no_services)
                        ?: throw IllegalStateException("Context is null")
                val title = getString(R.string.payments_main_categories_no_data)
                val obj = ListErrorObj(icon, title)
                Pair(obj, null)
            }
            else -> Pair(itemFor(position), this@PublicServicesFragment)
        }

        /**
         * Must stay aligned with bindingForPosition. The else branch covers empty non-loading,
         * non-failed data, which uses the error layout for the no-data message.
         */
        override fun layoutIdForPosition(position: Int): Int = when {
            data.items.isEmpty() && data is ListData.Loading -> R.layout.payments_main_common_list_loading_item
            (data.items.isEmpty() && data is ListData.Failed) -> R.layout.payments_main_common_list_error_item
            data.items.isNotEmpty() -> R.layout.publicservices_service_item
            else -> R.layout.payments_main_common_list_error_item
        }

        /**
         * Never less than one, so the placeholder row appears: 0 items gives 1 row, 5 items give 5
         * rows.
         */
        override fun getItemCount(): Int = max(data.items.size, 1)

        /**
         * Returns null for any position outside the current list instead of throwing.
         */
        private fun itemFor(position: Int): ServiceItem? =
                if (data.items.isNotEmpty() && data.items.size > position && position >= 0)
                    data.items[position]
                else null
    }

    companion object {
        private const val ARG_PARENT_ITEM = "kz.garroro.mobile.PublicServicesFragment#ParentItem"

        /**
         * A null parentItem makes the fragment load the full list from the controller.
         */
        fun create(parentItem: ServiceItem?): PublicServicesFragment =
            PublicServicesFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PARENT_ITEM, parentItem)
                }
            }
    }
}
