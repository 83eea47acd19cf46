package kz.garroro.mobile.payments.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.DsPullRefresh
import kz.garroro.core.ui.design_system.core_components.DsSearchBar
import kz.garroro.core.ui.design_system.core_components.cell.DsCellIconBg
import kz.garroro.core.ui.design_system.core_components.skeleton.view.DsSkeletonList
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable
import kz.garroro.mobile.payments.R

/**
 * Views of the redesigned payments history screen (layout fragment_payments_history_redesign), as
 * payments.history.PaymentHistoryFragment and HistoryUiUpdateCoroutine use them: the pull-to-refresh
 * root [pullRefresh], the [searchBar], the incomplete-history cell, the island holding the history
 * list ([historyIsland], [recyclerView]), its loading skeleton and the "unavailable" island with its
 * [unavailable] view (ui.actions.ActionDispatcher kind 20 fills it).
 */
class FragmentPaymentsHistoryRedesignBinding(
    private val rootView: DsPullRefresh,
    @JvmField val pullRefresh: DsPullRefresh,
    @JvmField val searchBar: DsSearchBar,
    @JvmField val incompleteHistoryCell: DsCellIconBg,
    @JvmField val historyIsland: DsIsland,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val skeletonList: DsSkeletonList,
    @JvmField val unavailableIsland: DsIsland,
    @JvmField val unavailable: DsUnavailable,
) : ViewBinding {

    override fun getRoot(): DsPullRefresh = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPaymentsHistoryRedesignBinding {
            val root = inflater.inflate(R.layout.fragment_payments_history_redesign, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        /** Finds the views by id; a layout without one of them throws with that view's name. */
        @JvmStatic
        fun bind(root: View): FragmentPaymentsHistoryRedesignBinding {
            val pullRefresh = root as DsPullRefresh
            return FragmentPaymentsHistoryRedesignBinding(
                pullRefresh,
                pullRefresh,
                find(root, R.id.search_bar),
                find(root, R.id.incomplete_history_cell),
                find(root, R.id.history_island),
                find(root, R.id.recycler_view),
                find(root, R.id.skeleton_list),
                find(root, R.id.unavailable_island),
                find(root, R.id.unavailable),
            )
        }

        private fun <T : View> find(root: View, id: Int): T =
            root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
