/*
 * Shows a searchable, grouped list of regions and reports the one the user picks to the hosting
 * activity. The host is cast to RegionListDelegate in onAttach and supplies a region controller.
 * An observer on the controller's regionGroups flattens the groups into items, caches them in
 * regions and pushes them to the adapter. The toolbar search filters that cache by local name.
 * Picking a region reports it to the host and pops the back stack. onResume shows the action bar
 * and hides the header, and onDestroyView restores both from the two boolean arguments.
 */
package kz.garroro.mobile.common.region.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.core.view.isVisible
import kz.garroro.mobile.R
import kz.garroro.mobile.common.region.model.Region
import kz.garroro.mobile.common.region.model.RegionGroup
import kz.garroro.mobile.common.region.model.RegionItem
import kz.garroro.mobile.common.region.toItems
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataObserver
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.CommonSearchListFragmentBinding
import kz.garroro.mobile.modules.payments.common.binding.ListErrorAct
import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj
import kz.garroro.mobile.view.widgets.ToolbarSearchView

class RegionListFragment : BaseFragment(), RegionListItemAct, ListErrorAct {

    companion object {

        /**
         * Argument keys for the action bar and header states restored in onDestroyView; when a key
         * is absent the state reads as false, so that element ends up hidden.
         */
        const val ARG_APP_BAR_VISIBLE = "kz.garroro.mobile.common.region.view#AppBarVisibleState"
        const val ARG_HEADER_VISIBLE = "kz.garroro.mobile.common.region.view#HeaderVisibleState"
    }

    private lateinit var delegate: RegionListDelegate
    private lateinit var adapter: RegionListItemAdapter
    private var regionsObserver: ListDataObserver<RegionGroup>? = null
    private lateinit var bindings: CommonSearchListFragmentBinding

    /**
     * Full flattened list from the last emission; search filters this cache, not what the adapter
     * currently shows, so shortening the query widens the results again.
     */
    private var regions: List<RegionItem> = emptyList()

    override val title: String
        get() = getString(R.string.region_select)
    override val flow: Flow? by Flow.FlowDelegate(Flow::class.java)

    private val lastActionBarVisibleState: Boolean
        get() = arguments?.getBoolean(ARG_APP_BAR_VISIBLE, false) ?: false

    private val lastHeaderVisibleState: Boolean
        get() = arguments?.getBoolean(ARG_HEADER_VISIBLE, false) ?: false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement RegionListDelegate, otherwise this cast throws
        // ClassCastException at attach time.
        delegate = context as RegionListDelegate
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // Without this the two options-menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val searchItem = menu.findItem(R.id.search_item)

        searchItem.isVisible = true
        searchItem.isEnabled = true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Walk backwards so removals don't shift the indices still to be visited
        for (m in menu.size() - 1 downTo 0) menu.removeItem(menu[m].itemId)

        // The menu was emptied above, so after this inflate it holds only the search menu items.
        inflater.inflate(R.menu.search_menu, menu)

        // The search_menu resource must declare a ToolbarSearchView as this item's action view, or
        // this cast fails.
        val toolbarSearchView = menu.findItem(R.id.search_item).actionView as ToolbarSearchView

        toolbarSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Submitting only drops focus, because filtering already happens on every text
                // change.
                toolbarSearchView.clearFocus()

                return true
            }

            override fun onQueryTextChange(query: String): Boolean {
                // Case-insensitive substring match on the local name, e.g. "Ast" becomes "ast" and
                // matches "Astana"; an empty query matches every item with a local name, and items
                // whose local name is null never match.
                val entities = regions.filter { it.region.name.local?.lowercase()?.contains(query.lowercase()) ?: false }

                if (entities.isEmpty()) {
                    showEmptyView(query)
                } else {
                    showSearchResult(entities)
                }

                return true
            }
        })

        // Pull-to-refresh is turned off while the search view is attached to a window, and back on
        // when it detaches.
        toolbarSearchView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {
                bindings.searchRecyclerView.setAllowRefresh(false)
            }

            override fun onViewDetachedFromWindow(v: View?) {
                bindings.searchRecyclerView.setAllowRefresh(true)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)

        bindings = CommonSearchListFragmentBinding.inflate(inflater, container, false)

        adapter = Adapter()

        bindings.apply {
            searchEmptyView.isVisible = false
            searchRecyclerView.isVisible = true
            searchRecyclerView.adapter = adapter
            // A swipe forces a refresh; with no controller the safe call does nothing and the
            // spinner is not stopped by the observer.
            searchRecyclerView.allowRefresh { delegate.regionController?.forceRefresh() }
        }

        regionsObserver = object : ListDataObserver<RegionGroup>(actor) {
            override fun onChanged(data: ListData<RegionGroup>) {
                // Null groups are dropped before flattening.
                regions = data.items.filterNotNull().toItems()

                // Each emission shows the full list again, replacing any filtered result on
                // screen.
                adapter.setRegions(ListData.Loaded(regions))

                bindings.searchRecyclerView.setRefreshing(false)
            }
        }

        // Registering before calling refresh lets this observer receive what the refresh produces.
        delegate.regionController?.regionGroups?.addObserver(regionsObserver)
        delegate.regionController?.refresh()

        return bindings.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detaches the observer so later emissions no longer touch this view's bindings.
        delegate.regionController?.regionGroups?.removeObserver(regionsObserver)

        baseActivity?.apply {
            if (lastActionBarVisibleState) supportActionBar?.show() else supportActionBar?.hide()

            headerView?.isVisible = lastHeaderVisibleState
        }
    }

    override fun onResume() {
        super.onResume()

        baseActivity?.apply {
            supportActionBar?.show()
            headerView?.isVisible = false
        }
    }

    override fun onWillRetryLoadList() {
        delegate.regionController?.forceRefresh()
    }

    override fun onSelect(region: Region) {
        delegate.onRegionSelected(region)
        parentFragmentManager.popBackStack()
    }

    /**
     * With no controller the left side is null, so a non-null region is never marked selected.
     */
    override fun isSelected(region: Region) = delegate.regionController?.getSelectedRegion() == region

    /**
     * Maps the adapter state to a (data, actor) pair: an empty Loading list gets nulls, an empty
     * Failed list gets an error object with the error title or a default text and this fragment as
     * retry actor, an empty loaded list gets a no-internet error with no actor, and otherwise the
     * region at the position with this fragment as item actor.
     */
    private inner class Adapter : RegionListItemAdapter() {
        override fun bindingForPosition(data: ListData<RegionItem>, position: Int): Pair<Any?, Any?> {
            return when {
                data.items.isEmpty() && data is ListData.Loading -> null to null
                data.items.isEmpty() && data is ListData.Failed -> ListErrorObj(
                    ContextCompat.getDrawable(App.context, R.drawable.ic_no_internet_gray)
                        ?: throw IllegalStateException("Context is null"),
                    data.error.title ?: getString(R.string.error_default)
                ) to this@RegionListFragment
                data.items.isEmpty() -> ListErrorObj(
                    ContextCompat.getDrawable(App.context, R.drawable.ic_no_internet_gray)
                        ?: throw IllegalStateException("Context is null"),
                    getString(R.string.internet_unavailable_title)
                ) to null
                else -> data.items.getOrNull(position)?.region to this@RegionListFragment
            }
        }
    }

    private fun showEmptyView(query: String) {
        // Skipped when the fragment is not added.
        if (isAdded) {
            bindings.searchEmptyView.isVisible = true
            bindings.searchRecyclerView.isVisible = false
            bindings.searchEmptyView.text = getString(R.string.search_empty, query)
        }
    }

    private fun showSearchResult(entities: List<RegionItem>) {
        bindings.searchEmptyView.isVisible = false
        bindings.searchRecyclerView.isVisible = true
        // Wraps the matches as Loaded so the adapter uses the region row layout.
        adapter.setRegions(ListData.Loaded(entities))
    }
}
