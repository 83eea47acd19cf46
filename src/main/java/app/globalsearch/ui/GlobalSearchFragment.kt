/*
 * Hosts the global search screen by building a tabbed pager whose pages are section and
 * all-results child fragments, each wired back to this fragment as its callback target. It
 * restores config, session and query from saved state or launch arguments, and it pushes search
 * state into GlobalSearchViewModel. Product and history clicks go to the flow for navigation
 * first, then to an analytics event built from view-model state. trackClick, setSection and
 * showSearchState fill that state, so each event reports the values from the latest of those
 * calls. The pager, tab layout and tabs view exist only between onCreateView and onDestroyView.
 */
package app.globalsearch.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsEvent
import analytics9.Params
import app.call.status.UiHelpers
import app.component.AppComponentHolder as AppComponent
import app.flow.base.FlowDelegate
import fragments.findScreenHost
import app.search2.AbstractGlobalSearchFragment
import app.viewmodel2.GlobalSearchViewModel
import payment2.PaymentRegionStore
import app.ui.actions.ActionDispatcher
import app.accounts.ui.CallbackDispatcher
import app.analytics7.AnalyticsEvent as SearchConfig
import app.globalsearch.GlobalSearchFragment as AllResultsFragment
import app.globalsearch.SearchFragment
import app.globalsearch.SectionFragment
import recommendation.list.SearchPagerAdapter
import recommendation.list.SearchTabsView
import recommendation.list.PageChangeListener as TabSelectionListener
import recommendation.list.TabSelectionListener as TabTitleConfigurator
import recommendation.list.TouchListener
import com.google.android.material.tabs.TabLayoutMediator as TabMediator
import com.google.android.material.tabs.TabLayout
import app.config3.LoadState
import app.config3.SearchRequest as SearchCompletion
import app.config3.SearchItem
import app.config3.SearchResults
import app.config3.SearchState
import app.config3.ActionLink as SearchSuggest
import kz.garroro.mobile.feature_global_search.view.SearchSuggestWidget
import kz.garroro.mobile.modules.main.globalsearch.flow.MainGlobalSearchFlow

/**
 * Supplies the base search fragment with its view model type, and it is the callback target for
 * every child page it creates.
 */
class GlobalSearchFragment :
    AbstractGlobalSearchFragment<GlobalSearchViewModel>() {

    companion object {
        /**
         * The search screen with its launch values under the keys the base reads them by (session id,
         * search text, config, recommendation), as MainGlobalSearchFlow.start opens it.
         */
        fun newInstance(sessionId: String?, searchText: String?, analyticData: SearchConfig?, enableRecommendation: Boolean) =
            GlobalSearchFragment().apply {
                // For Config and SearchText, onCreateView reads these same keys from saved state
                // first and falls back to these arguments.
                arguments = Bundle().apply {
                    putString("kz.garroro.mobile.feature_global_search.AbstractGlobalModifiedSearchFragment#SessionId", sessionId)
                    putString("kz.garroro.mobile.feature_global_search.AbstractGlobalModifiedSearchFragment#SearchText", searchText)
                    putParcelable("kz.garroro.mobile.feature_global_search.AbstractGlobalModifiedSearchFragment#Config", analyticData)
                    putBoolean("kz.garroro.mobile.feature_global_search.AbstractGlobalModifiedSearchFragment#Recommendation", enableRecommendation)
                }
            }
    }

    /**
     * Nullable: when the delegate yields no flow, the click handlers still log analytics but skip
     * navigation.
     */
    override val flow: MainGlobalSearchFlow? by FlowDelegate(MainGlobalSearchFlow::class.java)

    // Taken from the "globalSearchMiniapp" config entry; false when it is missing or unreadable
    private val searchSuggestEnabled: Boolean =
        AppComponent.get().configHolder.get("globalSearchMiniapp")
            ?.let { json ->
                try {
                    // Read once when the fragment object is constructed, so a config change only
                    // takes effect in a new fragment instance.
                    json.getBoolean("searchSuggest")
                } catch (e: Exception) {
                    null
                }
            } ?: false

    /**
     * A plain constructor call, so each fragment object gets its own view model, which the click
     * handlers and showSearchState all read and write.
     */
    internal val viewModel = GlobalSearchViewModel()

    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through ?., so calls after
     * the view is gone do nothing.
     */
    internal var pagerAdapter: SearchPagerAdapter? = null
    private var tabLayout: TabLayout? = null
    private var tabsContainer: SearchTabsView? = null

    override fun onCategoryChosen(item: SearchCompletion) {
        // Looks the widget up on each call; with no view, or no such widget in the layout, the
        // listener is not set.
        val searchSuggestWidget = view?.findViewById<SearchSuggestWidget>(R.id.search_suggest_widget)
        searchSuggestWidget?.setFullyVisibleChipsListener(ActionDispatcher(11, this, item) as (List<SearchCompletion>) -> Unit)
    }

    override fun onProductClicked(item: SearchItem) {
        // Navigation happens before logging, and the event is logged whether or not a flow exists.
        flow?.onGlobalSearchItemSelected(item)

        // Gives the item's 1-based position in the selected section, so index 2 gives 3; an item
        // not in the list gives 0, and a missing section gives null, which toString turns into the
        // text null.
        val position = viewModel.selectedSection.value.second?.items?.let { it.indexOf(item) + 1 }
        val itemsCount = viewModel.selectedSection.value.second?.items?.size
        val searchId = viewModel.searchParams.value?.searchId
        val requestId = viewModel.searchParams.value?.requestId
        val query = viewModel.searchState.value.searchText
        val region = (AppComponent.get().regionStore as PaymentRegionStore).item
        val clickType = viewModel.clickType.value
        // The all tab reports the fixed id all in place of a section id.
        val sectionId = if (viewModel.allSelected.value) "all" else viewModel.selectedSection.value.second?.id
        // setSection stores the index 0-based, so index 0 is reported as 1; a null index becomes
        // the text null.
        val sectionPosition = viewModel.selectedSection.value.first?.plus(1).toString()
        val sectionsCount = viewModel.tabCount.value.toString()
        val source = viewModel.searchParams.value?.source
        val searchAnalytics = viewModel.searchParams.value?.analytics

        // SearchItem has no id: the name and url slots take its title and url, as the chips
        // screen's click event fills them.
        logEvent(
            AnalyticsEvent(
                prefix = searchId,
                sessionId = requestId,
                query = query,
                tabSuggestionPosition = position.toString(),
                tabSuggestionCount = itemsCount.toString(),
                suggestionName = item.title,
                suggestionUrl = item.url,
                clickType = clickType,
                tabId = sectionId,
                tabPosition = sectionPosition,
                tabCount = sectionsCount,
                requestId = source,
                cityId = region.id,
                analyticsData = item.analyticsData,
                extraAnalyticsData = searchAnalytics
            )
        )
    }

    override fun onHistoryItemClicked(item: SearchSuggest) {
        flow?.onGlobalSearchSuggestSelected(item)

        // Same fields as onProductClicked, but position and count come from the section's suggests
        // rather than its items, and the event is built positionally in the same field order.
        val position = viewModel.selectedSection.value.second?.suggests?.let { it.indexOf(item) + 1 }
        val itemsCount = viewModel.selectedSection.value.second?.suggests?.size
        val searchId = viewModel.searchParams.value?.searchId
        val requestId = viewModel.searchParams.value?.requestId
        val query = viewModel.searchState.value.searchText
        val region = (AppComponent.get().regionStore as PaymentRegionStore).item
        val clickType = viewModel.clickType.value
        val sectionId = if (viewModel.allSelected.value) "all" else viewModel.selectedSection.value.second?.id
        val sectionPosition = viewModel.selectedSection.value.first?.plus(1).toString()
        val sectionsCount = viewModel.tabCount.value.toString()
        val source = viewModel.searchParams.value?.source
        val searchAnalytics = viewModel.searchParams.value?.analytics

        logEvent(
            AnalyticsEvent(
                searchId,
                requestId,
                query,
                position.toString(),
                itemsCount.toString(),
                item.title,
                item.url,
                clickType,
                sectionId,
                sectionPosition,
                sectionsCount,
                source,
                region.id,
                item.analyticsData,
                searchAnalytics
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base's returned view is not used; this method returns the tabs view it builds.
        super.onCreateView(inflater, container, savedInstanceState)

        val newMiniAppSearch = searchSuggestEnabled.takeIf { true } ?: false
        // The adapter starts with no pages and a loading state until the fragment sets below are
        // assigned.
        pagerAdapter = SearchPagerAdapter(childFragmentManager, lifecycle).apply {
            fragments = emptyList()
            fragmentStates = emptyList()
            fragmentLists = emptyList()
            savedState = SearchState("", LoadState.LOADING)
        }

        // Page sets of one to four pages; the section pages are shared between the sets
        val fragmentSets = if (newMiniAppSearch) {
            val first = createSearchItemCallbacks()
            val second = createSearchItemCallbacks()
            val third = createSearchItemCallbacks()
            // Set n holds n section pages followed by a fresh all-results page; the third set, for
            // example, has first, second and its own all page, three in total.
            listOf(
                listOf(createAllCallbacks()),
                listOf(first, createAllCallbacks()),
                listOf(first, second, createAllCallbacks()),
                listOf(first, second, third, createAllCallbacks())
            )
        } else {
            val first = createSuggestCallbacks()
            val second = createSuggestCallbacks()
            val third = createSuggestCallbacks()
            listOf(
                listOf(createAllCallbacks()),
                listOf(first, createAllCallbacks()),
                listOf(first, second, createAllCallbacks()),
                listOf(first, second, third, createAllCallbacks())
            )
        }
        pagerAdapter?.fragmentStates = emptyList()
        pagerAdapter?.fragmentLists = fragmentSets

        // Saved state wins over launch arguments, so a restored screen keeps the config and text
        // it had rather than those it was opened with.
        config = savedInstanceState?.getParcelable<SearchConfig>("kz.garroro.mobile.feature_global_search.AbstractGlobalModifiedSearchFragment#Config")
            ?: arguments?.getParcelable("kz.garroro.mobile.feature_global_search.AbstractGlobalModifiedSearchFragment#Config")
        // Both values come only from saved state, so on first creation resolveSessionId gets null
        // for each.
        sessionId = resolveSessionId(
            savedInstanceState?.getLong("current_date"),
            savedInstanceState?.getString("kz.garroro.mobile.feature_global_search.AbstractGlobalModifiedSearchFragment#SessionId")
        )
        pendingQuery = savedInstanceState?.getString("kz.garroro.mobile.feature_global_search.AbstractGlobalModifiedSearchFragment#SearchText")
            ?: arguments?.getString("kz.garroro.mobile.feature_global_search.AbstractGlobalModifiedSearchFragment#SearchText")
        // Comes only from saved state, so it is null on first creation.
        lastQuery = savedInstanceState?.getString("search_query")

        // newInstance sets no CategoryAnalytics key, so on a launch through it this is null unless
        // the arguments were filled elsewhere, and categoryAnalytics stays null too.
        val categoryParams = savedInstanceState?.getParcelable<Params>("kz.garroro.mobile.feature_global_search.AbstractGlobalModifiedSearchFragment#CategoryAnalytics")
            ?: arguments?.getParcelable("kz.garroro.mobile.feature_global_search.AbstractGlobalModifiedSearchFragment#CategoryAnalytics")
        categoryAnalytics = categoryParams?.values?.toMutableMap()

        // The pending query is prepared before collection starts; the collector runs in the view
        // lifecycle scope and stops when the view is destroyed.
        initPendingQuery()
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            collectSearchState()
        }

        val tabsView = SearchTabsView(requireContext())
        // Inflated against the container but not attached to it; it goes into the screen host's
        // tab container instead, and stays detached if no host is found.
        tabLayout = LayoutInflater.from(tabsView.context).inflate(R.layout.tabs, container, false) as TabLayout
        findScreenHost(this)?.tabContainer?.addView(tabLayout)

        val adapter = pagerAdapter
        // Pager wiring happens only when both the tab layout and the pager exist.
        UiHelpers.pairIfNotNull(tabLayout, tabsView.binding.pager)?.let { (tabs, viewPager) ->
            viewPager.offscreenPageLimit = 4
            viewPager.adapter = adapter
            // TabLayoutMediator keeps the tabs' count and selection in step with the pager's
            // pages.
            TabMediator(tabs, viewPager, TabTitleConfigurator(adapter, tabs, tabsView, this)).attach()
            viewPager.getChildAt(viewPager.currentItem).setOnTouchListener(TouchListener(this, 0))
            tabs.addOnTabSelectedListener(TabSelectionListener(adapter, this, tabsView))
        }
        tabsContainer = tabsView

        // The count stored here is what click events report as the section count.
        viewModel.tabCount.value = pagerAdapter?.fragmentStates?.size

        // Starts with the all tab not selected, so click events report the section id until
        // allSelected changes.
        viewModel.mutableAllSelected.value = false

        return tabsContainer
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter gets an empty loaded state before being dropped, and then every view-bound
        // reference is released so none outlives the view.
        pagerAdapter?.updateState(SearchState("", LoadState.LOADED))
        pagerAdapter = null
        tabLayout = null
        tabsContainer = null
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection starts only after the base has handled the new view, and it ends with the
        // view lifecycle.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            collectViews(view)
        }
    }

    override fun showSearchState(state: SearchState) {
        // Params are stored before the state, so by the time searchState changes, searchParams
        // already holds the values built for it.
        val charQuery = createSearchParams()
        viewModel.mutableSearchParams.value = charQuery
        viewModel.searchState.value = state
    }

    /**
     * Each call makes a new all-results page with this fragment in all five callback roles, which
     * is why every set gets its own.
     */
    fun createAllCallbacks() = AllResultsFragment().apply {
        suggestionsNavigation = this@GlobalSearchFragment
        fullSearchNavigation = this@GlobalSearchFragment
        impressionTracker = this@GlobalSearchFragment
        analytics = this@GlobalSearchFragment
        searchNavigation = this@GlobalSearchFragment
    }

    fun createSuggestCallbacks() = SectionFragment().apply {
        headerPresenter = this@GlobalSearchFragment
        listPresenter = this@GlobalSearchFragment
        detailPresenter = this@GlobalSearchFragment
        // Kind 9 is chosen (the second SearchItem kind, as 6-8 serve the search page); 6 and 9
        // both call onProductClick.
        selectionCallback = CallbackDispatcher(1, this@GlobalSearchFragment, GlobalSearchFragment::class.java, "onProductClick", "onProductClick(Lapp/config3/SearchItem;)V", 0, 9)
    }

    /**
     * Product, suggest and completion selections are each routed to a named method of this
     * fragment by a CallbackDispatcher given that method's name and signature.
     */
    fun createSearchItemCallbacks() = SearchFragment().apply {
        stateSource = this@GlobalSearchFragment
        eventSink = this@GlobalSearchFragment
        actionHandler = this@GlobalSearchFragment
        onSectionSelected = CallbackDispatcher(1, this@GlobalSearchFragment, GlobalSearchFragment::class.java, "onProductClick", "onProductClick(Lapp/config3/SearchItem;)V", 0, 6)
        onSuggestSelected = CallbackDispatcher(1, this@GlobalSearchFragment, GlobalSearchFragment::class.java, "onItemSelected", "onItemSelected(Lapp/config3/ActionLink;)V", 0, 7)
        onCompletionSelected = CallbackDispatcher(1, this@GlobalSearchFragment, GlobalSearchFragment::class.java, "onCategoryClick", "onCategoryClick(Lapp/config3/SearchRequest;)V", 0, 8)
    }

    fun trackClick(clickType: String) {
        // Held until a click event reads it; a later trackClick overwrites it.
        viewModel.mutableClickType.value = clickType
    }

    fun setSection(sectionPair: Pair<Int?, SearchResults?>?) {
        // Pair of the 0-based section index and that section's results; null parts give null
        // position, count and section id in click events unless the all tab is selected.
        viewModel.mutableSelectedSection.value = sectionPair
    }

    /**
     * Read fresh from the view model on each access, not cached.
     */
    val searchResultsState
        get() = viewModel.resultsState.value
}
