/*
 * Shows a searchable list of regions and stores the region the user picks. Once the fragment is
 * resumed, it shows an empty loading state and collects the regions cache's load events through an
 * EventCollector bound to the fragment; a pull-to-refresh repeats this as a forced reload. Typing
 * in the toolbar search filters `state` by region name, switching between the list and a not-found
 * message. Picking a region, or pressing back, writes the choice to the region store,
 * reinitializes the app config and pops the flow.
 */
package payments.region.list

import fragments.findParentHostFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import app.analytics14.AnalyticsEvent
import app.base5.BaseFragment
import app.call.status.UiHelpers
import app.callback3.LoadedState
import app.callback3.LoadingState
import app.databinding2.SwipeRecyclerBaseBinding
import app.executors.SoftKeyboard as ExecutorsUiHelpers
import app.facecheck.submit.DependencyFactory
import app.flow.base.FlowDelegate
import app.flow.collectors.EventCollector
import app.list.RetryListener
import app.parcel.factory.PaymentListAdapter
import app.platform2.Region
import app.search.chips.SearchActionExpandListener
import kz.garroro.mobile.core_common.view.widgets.ToolbarSearchView
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import payments.PaymentsSdk

internal class RegionListFragment : BaseFragment(), RetryListener {

    override val flow: PaymentMainFlow? by FlowDelegate(PaymentMainFlow::class.java)

    /**
     * Lazy, so the cache is fetched only on first load; it may be null, in which case no load runs
     * and the loading state stays.
     */
    internal val groupsState = lazy { DependencyFactory.getRegionsCache() }

    internal val adapter = PaymentListAdapter(this)
    internal var state: List<RegionItem> = listOf()
    internal var searchView: ToolbarSearchView? = null
    internal var binding: SwipeRecyclerBaseBinding? = null
    /**
     * Survives recreation through onSaveInstanceState and onCreate under SEARCH_TEXT.
     */
    internal var searchText: String? = null

    /**
     * Back re-commits the region already stored, so the config is reinitialized and the flow
     * popped with no analytics event; returning false leaves default back handling in place.
     */
    override fun onBackPressedOverride(): Boolean {
        selectRegion(PaymentsSdk.component.regionStore.item)
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        savedInstanceState?.getString(SEARCH_TEXT)?.let { searchText = it }
        // launchWhenResumed suspends the block until the fragment is resumed; false asks for a
        // non-forced load, unlike the retry path.
        lifecycleScope.launchWhenResumed {
            adapter.setRegions(LoadingState(listOf()))
            groupsState.value?.loadRegions(false)?.collect(EventCollector(this@RegionListFragment))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears every item other menus added, so the toolbar shows only the region search.
        menu.run {
            // Removing from the end keeps the remaining indices valid
            for (i in size() - 1 downTo 0) {
                removeItem(getItem(i).itemId)
            }
        }
        inflater.inflate(R.menu.menu_region_search, menu)

        val item = menu.findItem(R.id.action_search)
        // Opens the search field at once, without a tap on the icon.
        item.expandActionView()
        item.setOnActionExpandListener(SearchActionExpandListener(this, 4))
        searchView = item.actionView as ToolbarSearchView
        searchView?.run {
            queryHint = getString(R.string.pmt_region_search_hint)
            // After the first layout, the view is widened to the full toolbar width.
            doOnLayout {
                it.layoutParams?.let { params ->
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    it.layoutParams = params
                }
            }
        }
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            // Returning false leaves submit to the default handling; filtering already happens on
            // each keystroke.
            override fun onQueryTextSubmit(query: String): Boolean = false

            override fun onQueryTextChange(query: String?): Boolean {
                filterRegions(query)
                return true
            }
        })
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Binding inflates without attaching; the title, reused for the not-found message, starts
        // hidden.
        binding = SwipeRecyclerBaseBinding.inflate(inflater, container, false)

        binding?.run {
            title.visibility = View.GONE
            recycler.visibility = View.VISIBLE

            recycler.adapter = adapter
            // A swipe-refresh runs the same forced reload as RetryListener.
            recycler.setOnRefreshListener { onWillRetryLoadList() }
        }
        flow?.logger?.logEvent(AnalyticsEvent())

        return binding?.root
    }

    override fun onDestroyView() {
        // Dropping the binding makes filterRegions' `binding?.` calls no-ops while the view is
        // gone.
        binding = null
        super.onDestroyView()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.action_search)
                .run {
                    isVisible = true
                    isEnabled = true
                }
    }

    override fun onResume() {
        super.onResume()
        // Hides the parent host's banner while this list is on screen.
        this.findParentHostFragment()?.let {
            it.hideBanner()
            it.banner?.visibility = View.GONE
        }
        baseActivity?.currentFocus?.let { ExecutorsUiHelpers.showKeyboard(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(SEARCH_TEXT, searchText)
    }

    override fun onWillRetryLoadList() {
        lifecycleScope.launchWhenResumed {
            adapter.setRegions(LoadingState(listOf()))
            // true forces a reload rather than reusing what the cache holds.
            groupsState.value?.loadRegions(true)?.collect(EventCollector(this@RegionListFragment))
        }
    }

    internal fun filterRegions(s: String?) {
        // Case-insensitive substring match; a null query becomes "" and keeps every item. For
        // example, query "NO" matches a region named "North".
        val newList = state.filter { item ->
            item.region.regionName.lowercase()
                    .contains(s?.lowercase().orEmpty())
        }
        // An empty result with the fragment detached skips the message and hands the adapter an
        // empty list.
        if (newList.isEmpty() && isAdded) {
            binding?.title?.visibility = View.VISIBLE
            binding?.recycler?.visibility = View.GONE
            binding?.title?.text = getString(R.string.pmt_region_not_found, s)
        } else {
            binding?.title?.visibility = View.GONE
            binding?.recycler?.visibility = View.VISIBLE
            adapter.setRegions(LoadedState(newList))
        }
    }

    internal fun selectRegion(region: Region) {
        // Logs only when the choice differs from the stored region; storing, config reinit and pop
        // happen every time.
        if (region != PaymentsSdk.component.regionStore.item) {
            flow?.logger?.logEvent(AnalyticsEvent(analyticsName = region.regionName))
        }
        PaymentsSdk.component.regionStore.item = region
        PaymentsSdk.component.appConfigManager.initialize()

        flow?.popLast()
    }

    private companion object {
        /**
         * Bundle key for searchText.
         */
        const val SEARCH_TEXT = "kz.garroro.mobile.payments.region.view.RegionListFragment#SEARCH_TEXT"
    }
}
