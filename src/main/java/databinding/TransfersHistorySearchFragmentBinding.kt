/*
 * Wraps the inflated search screen layout: bind looks up the four child views by id once and keeps
 * them as fields, with the passed view as the root. The private constructor makes bind the only
 * way to build it, and bind fails at once if any id is absent.
 */
package databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.DsSearchBar
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable
import kz.garroro.mobile.R

/**
 * The transfers history search screen's view binding (layout `transfers_history_search_fragment`),
 * as TransfersHistorySearchFragment reads it: the search bar, the result list, the unavailable
 * state and the skeleton island.
 */
class TransfersHistorySearchFragmentBinding private constructor(
    private val rootView: View,
    @JvmField val searchBar: DsSearchBar,
    @JvmField val rvSearchResult: RecyclerView,
    @JvmField val dsiUnavailable: DsUnavailable,
    @JvmField val dsIslandSkeleton: DsIsland,
) : ViewBinding {

    /**
     * The root is the view that was passed to bind, not one of the looked-up children.
     */
    override fun getRoot(): View = rootView

    companion object {

        /**
         * The lookups run in argument order, so the first missing id in that order is the one
         * reported.
         */
        @JvmStatic
        fun bind(view: View): TransfersHistorySearchFragmentBinding =
            TransfersHistorySearchFragmentBinding(
                view,
                required(view, R.id.searchBar),
                required(view, R.id.rvSearchResult),
                required(view, R.id.dsiUnavailable),
                required(view, R.id.dsIslandSkeleton),
            )

        /**
         * A missing view throws a NullPointerException naming the id's resource name, instead of
         * returning null.
         */
        private fun <T : View> required(view: View, id: Int): T =
            view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
