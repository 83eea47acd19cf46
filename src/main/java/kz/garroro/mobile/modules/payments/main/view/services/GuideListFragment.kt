/*
 * Shows a list whose first row is a search row, whose second row is an authorization row only
 * while the user is not authorized, and whose last row shows one ServiceItem, or a loading layout
 * until that item is known. The item is the one passed to create through the arguments; without
 * it, the fragment observes the shared categories list and takes the first web item found inside a
 * category. Taps on the search and authorization rows reach this fragment through SearchItemAct
 * and AuthItemAct and are passed on to PaymentMainFlow. A title is set only when an item was
 * passed.
 */
package kz.garroro.mobile.modules.payments.main.view.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataObserver
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.payments.common.analytics.model.PaymentsInnerSource
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.main.model.ItemType
import kz.garroro.mobile.modules.payments.main.model.ServiceItem
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.layouts.SwipeRecycler

class GuideListFragment : BaseFragment(), SearchItemAct, AuthItemAct {

    override val flow: PaymentMainFlow? by Flow.FlowDelegate(PaymentMainFlow::class.java)

    override var title: String? = null
        private set

    /**
     * Stays null when a parent item came in the arguments, because no observer is registered then;
     * onDestroyView still passes this field to removeObserver.
     */
    private var categoryObserver: ListDataObserver<ServiceItem>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val parentItem = arguments?.getParcelable<ServiceItem>(ARG_PARENT_ITEM)
        val parentTitle = arguments?.getString(ARG_TITLE)
        val view = SwipeRecycler(requireContext())

        val adapter = Adapter()
        view.setAdapter(adapter)
        // A passed item is shown at once and the categories list is not consulted.
        if (parentItem != null) {
            title = parentTitle
            adapter.setData(parentItem)
        } else {
            categoryObserver = object : ListDataObserver<ServiceItem>(actor) {

                // Shows the first web item found inside a category
                override fun onChanged(data: ListData<ServiceItem>) {
                    // Items in the list may be null, hence it?.; the == true is needed because any
                    // on null sub-items yields null rather than false.
                    val mainCategoryItem = data.items.find {
                        it?.type == ItemType.CATEGORY && it.items?.any { it.type == ItemType.WEB_ITEM } == true
                    }
                    val webItem = mainCategoryItem?.items?.find { it.type == ItemType.WEB_ITEM }
                    // If no category holds a web item, the adapter's item stays null and the last
                    // row keeps the loading layout.
                    if (webItem != null) {
                        adapter.setData(webItem)
                    }
                }
            }
            paymentsUnit.categoriesController.categories.addObserver(categoryObserver)
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the addObserver from onCreateView, so the observer does not keep updating the
        // adapter of a destroyed view.
        paymentsUnit.categoriesController.categories.removeObserver(categoryObserver)
    }

    override fun onWillSearch() {
        flow?.onWillSearch(PaymentsInnerSource.PAYMENTS_CATEGORIES.alias)
    }

    override fun onWillAuthorize() {
        flow?.onWillAuthorize()
    }

    private inner class Adapter : BindingRecyclerAdapter() {

        private var item: ServiceItem? = null

        fun setData(item: ServiceItem) {
            this.item = item
            notifyDataSetChanged()
        }

        /**
         * Authorized: search and item rows, 2 in all; otherwise the authorization row is added, 3
         * in all.
         */
        override fun getItemCount() = if (userUnit.userController.authorized) 2 else 3

        /**
         * Example: not authorized and position 2 gives the loading layout while item is null, and
         * the guide layout once setData ran; when authorized, position 1 is already the item row.
         */
        override fun layoutIdForPosition(position: Int) = when {
            position == 0 -> R.layout.payments_main_services_search_item
            !userUnit.userController.authorized && position == 1 -> R.layout.payments_main_services_auth_item
            item == null -> R.layout.payments_main_common_list_loading_item
            else -> R.layout.payments_main_services_guide_item
        }

        /**
         * The search and authorization rows are bound to this fragment as their handler and carry
         * no item; the item row carries the item and no handler.
         */
        override fun bindingForPosition(position: Int): Pair<ServiceItem?, GuideListFragment?> = when {
            position == 0 -> Pair(null, this@GuideListFragment)
            !userUnit.userController.authorized && position == 1 -> Pair(
                null,
                this@GuideListFragment
            )
            else -> Pair(item, null)
        }
    }

    companion object {

        private const val ARG_TITLE = "kz.garroro.mobile.GuideListFragment#Title"
        private const val ARG_PARENT_ITEM = "kz.garroro.mobile.GuideListFragment#ParentItem"

        /**
         * Stores the item and title in the arguments, which onCreateView reads back.
         */
        fun create(
            parentItem: ServiceItem,
            title: String?
        ): GuideListFragment {
            val fragment = GuideListFragment()

            val args = Bundle()
            args.putParcelable(ARG_PARENT_ITEM, parentItem)
            args.putString(ARG_TITLE, title)
            fragment.arguments = args

            return fragment
        }
    }

}
