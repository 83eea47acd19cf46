/*
 * A search screen base class hosts a toolbar search field and shows history, recommendations or
 * search results through one MultiTypeAdapter whose state is always a SearchState. Typed text goes
 * through onQueryChanged: text long enough for the configured minimum posts a MultiTaskRunnable
 * after a 500 ms delay, and shorter text shows history, or history plus recommendations in
 * recommendation mode. Clicks are handed to the subclass's applySearchItem and logged with 1-based
 * positions. The session id, search text and config survive in saved state, and across stop and
 * start in the fragment arguments. An id older than a minute is replaced with a fresh UUID.
 */
package app.search.chips

import app.sheet.findBaseActivity
import app.analytics.events2.AnalyticsTracker
import analytics9.Params
import analytics9.TargetAnalyticData
import app.analytics.AnalyticsEvent
import app.base5.BaseFragment
import app.config3.ActionLink
import app.config3.AppConfig
import app.config3.GlobalSearchAppSetting
import app.config3.ItemListParcel
import app.config3.LoadState
import app.config3.SearchItem
import app.config3.SearchRequest
import app.config3.SearchState
import app.countryselect.CountryListState
import app.dialog.scroll.RecyclerScrollListener
import app.dispatch3.ActorState
import app.dispatch3.ActorImpl
import app.flow.async.DialogCallbacks
import app.headers.ConfigHeaders
import app.json.JsonUtils
import app.task.MultiTaskRunnable
import app.update3.UpdateController
import app.updatestatus.ActionType
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import events.RecommendationClickEvent
import globalsearch.GlobalSearchComponentHolder
import fragments.findParentHostFragment
import java.util.Calendar
import java.util.UUID
import keyboard.hideKeyboard
import kz.garroro.mobile.view.showKeyboard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kz.garroro.mobile.core_common.view.layouts.SwipeRecycler
import kz.garroro.mobile.core_common.view.widgets.ToolbarSearchView
import kz.garroro.mobile.feature_global_search.view.SearchSectionWidget
import listeners.LogWrapper
import logging.EventLogger
import search.CloseableAction
import search.ListPresenter
import search.SectionPresenter
import app.analytics7.AnalyticsEvent as GlobalSearchConfig
import transfers.ui.MultiTypeAdapter

abstract class AbstractGlobalSearchFragment : BaseFragment(),
    SectionPresenter,
    ListPresenter,
    CloseableAction,
    DialogCallbacks {

    /**
     * Kept so that back can collapse the expanded search item, and cleared in onDestroyOptionsMenu
     * together with searchView.
     */
    private var searchMenuItem: MenuItem? = null
    /**
     * Every read of its data is cast to SearchState, so each setState call in this class passes a
     * SearchState.
     */
    private val resultsAdapter = MultiTypeAdapter(this)
    /**
     * Debounced searches are posted on the main looper. Their callbacks are removed when newer
     * text arrives and when the view is destroyed.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var recyclerView: RecyclerView? = null
    internal var searchView: ToolbarSearchView? = null
    /**
     * The last search posted but not yet run, kept so a later keystroke can cancel it within the
     * 500 ms delay.
     */
    private var pendingSearch: MultiTaskRunnable? = null

    /**
     * Replaced in onCreateView by the flow's data. Product and recommendation events send a copy
     * with their own innerSource.
     */
    private var targetAnalytics: TargetAnalyticData = TargetAnalyticData()

    val isEnabled: Boolean = true
    /**
     * Read once at construction, so the component holder must be initialised before this fragment
     * is instantiated.
     */
    private val deviceId = GlobalSearchComponentHolder.get().deviceInfoProvider.getDeviceId()

    /**
     * Taken from the CATEGORY_ANALYTICS Params and null when none was passed. It is saved as an
     * empty map in that case.
     */
    private var analyticsParams: Map<String, String>? = null

    internal var config: GlobalSearchConfig? = null
        set(value) {
            field = value
        }

    /**
     * Null between onStop and the next onStart, which resolves it again from the arguments.
     */
    private var sessionId: String? = null
    /**
     * Restored text that is pushed into the search view once the menu exists. It also blocks the
     * start-of-search event when it is not blank.
     */
    private var searchText: String? = null
    /**
     * Highest impression index already logged by logVisibleItems.
     */
    private var lastPosition = 0
    /**
     * Holds the latest recommendation result. applySearchResults collects it and rebuilds the
     * adapter state on every emission.
     */
    internal val experimentState = MutableStateFlow<CountryListState?>(null)
    /**
     * Config key for the search attributes. Null makes the length lookup fall back to
     * "globalSearchMiniapp".
     */
    private var appSettingName: String? = null

    /**
     * Subclasses act on the chosen item. The flag is false from product clicks and true from
     * recommendation clicks.
     */
    protected abstract fun applySearchItem(item: SearchItem, isRecommendation: Boolean)

    /**
     * Reads "searchTextLength" from the mini-app config. It falls back to AppConfig() when there
     * is no config or the read yields null. It runs on each query change, so config updates apply
     * to the next keystroke.
     */
    private fun getSearchLengthConfig(): AppConfig {
        val appConfig = appSettingName ?: "globalSearchMiniapp"
        val jsonConfig = GlobalSearchComponentHolder.get().appConfigManager.getMiniAppConfig(appConfig)
        if (jsonConfig != null) {
            val wrapperJson = JsonUtils.wrapJson(jsonConfig)
            val bean = wrapperJson.read<AppConfig>("searchTextLength", AppConfig.DEFAULT)
            if (bean != null) return bean
        }
        return AppConfig()
    }

    /**
     * Restored only from saved state and sent with product-click and impression events.
     */
    private var searchQuery: String? = null
        get() = field
        set(value) {
            field = value
        }

    /**
     * A fresh UUID for each debounced search, attached to click and impression events so they can
     * be matched to that request.
     */
    private var searchRequestId: String? = null
        get() = field
        set(value) {
            field = value
        }


    /**
     * In recommendation mode this reads the "searchAttribute" settings, using
     * GlobalSearchAppSetting(5, 10) when the config or the read is missing, and hands them to
     * applySearchResults. Otherwise it caps history at 10 and shows the stored history as a LOADED
     * state carrying the given text.
     */
    private fun loadResults(resetHistory: Boolean = false, searchText: String = "") {
        if (isRecommendation == true) {
            val apps = GlobalSearchComponentHolder.get().appConfigManager
            val attrName = appSettingName ?: ""
            val json = apps.getMiniAppConfig(attrName)
            val settings = json?.let { jsonObj ->
                val wrapper = JsonUtils.wrapJson(jsonObj)
                wrapper.read<GlobalSearchAppSetting>("searchAttribute", GlobalSearchAppSetting.MAPPER)
            } ?: GlobalSearchAppSetting(5, 10)
            // Null counts compare as 0. For example, historyMaxCount 12 with maxItem 8 replaces
            // both with the defaults, while 3 with 8 keeps the config.
            if ((settings.historyMaxCount ?: 0) > (settings.maxItem ?: 0)) {
                applySearchResults(resetHistory, GlobalSearchAppSetting(5, 10))
            } else {
                applySearchResults(resetHistory, settings)
            }
        } else {
            // The plain mode always uses a fixed limit of 10, whatever the config says.
            GlobalSearchComponentHolder.get().historyStorage.historyLimit = 10
            removeHistoryFrom(GlobalSearchComponentHolder.get().historyStorage.historyLimit)
            val history = GlobalSearchComponentHolder.get().historyStorage.getHistory(config?.eventName)
            resultsAdapter.setState(
                SearchState(searchText = searchText, status = LoadState.LOADED, history = ItemListParcel(history))
            )
            // The start-of-search event belongs to the empty field only, so history shown for a
            // short non-blank query is not logged.
            if (searchText.isBlank()) {
                logSearchStarted()
            }
        }
    }

    /**
     * Logs event 12 with the submitted term and the field's current text, stores the term in
     * history, and redraws the history view with blank text. Hiding the keyboard comes last.
     */
    override fun onSearchSubmitted(position: Int, searchTerm: String) {
        AnalyticsTracker(
            GlobalSearchComponentHolder.get().analyticsSender,
            GlobalSearchComponentHolder.get().analyticsContext,
            targetAnalytics
        ).onResult(
            AnalyticsEvent(
                12, config?.analyticsPrefix, sessionId, searchTerm,
                searchView?.query?.toString(), deviceId, analyticsParams
            )
        )
        GlobalSearchComponentHolder.get().historyStorage.addToHistory(searchTerm, config?.eventName)
        loadResults()
        searchView?.hideKeyboard()
    }

    /**
     * Stores the title in history, delegates to the subclass, drops keyboard and focus, then logs
     * the click with 1-based positions. For example, the third item of the second section gives
     * sectionPosition 2, positionInSection 3 and itemPosition counted over the whole adapter.
     */
    override fun onProductClick(item: SearchItem) {
        val searchTxt = item.title
        GlobalSearchComponentHolder.get().historyStorage.updateHistory(searchTxt, config?.eventName)
        applySearchItem(item, false)
        searchView?.let {
            it.hideKeyboard()
            it.clearFocus()
        }
        val section = resultsAdapter.findSectionOf(item)
        val analytics =
            targetAnalytics.copy(innerSource = "payments_search")
        val tracker = AnalyticsTracker(
            GlobalSearchComponentHolder.get().analyticsSender,
            GlobalSearchComponentHolder.get().analyticsContext,
            analytics
        )
        val sections = (resultsAdapter.data as SearchState).sections
        val sectionsCount = sections.size
        val itemsCount = sections.flatMap { it.items }.size
        // An unknown section gives indexOf -1, so the logged position becomes 0. positionInSection
        // then stays null.
        val sectionPosition = (resultsAdapter.data as SearchState).sections.indexOf(section) + 1
        val sectionSize = section?.items?.size
        val itemPosition = resultsAdapter.indexOfItem(item) + 1
        val positionInSection = section?.items?.indexOf(item)?.plus(1)
        tracker.onResult(
            AnalyticsEvent(
                config?.analyticsPrefix, sessionId, searchQuery, section?.query,
                null, null,
                sectionsCount, itemsCount,
                sectionPosition,
                sectionSize, itemPosition, positionInSection,
                item.title, item.url, null, null, null,
                null, searchRequestId, deviceId,
                item.analyticsData, analyticsParams
            )
        )
    }

    /**
     * Delegates to the subclass, then logs the click with its 1-based place in the recommendation
     * section, the suggestion id and the current experiment title.
     */
    override fun onRecommendationClick(item: SearchItem) {
        applySearchItem(item, true)
        searchView?.let {
            it.hideKeyboard()
            it.clearFocus()
        }
        val analyticsData = targetAnalytics.copy(innerSource = "payments_recommendations_search")
        val recommendation = (resultsAdapter.data as SearchState).recommendation
        val event = RecommendationClickEvent(
            config?.analyticsPrefix,
            recommendation?.items?.indexOf(item)?.plus(1).toString(),
            item.title, item.analyticsData["suggestion_id"] as String?,
            experimentState.value?.title, item.analyticsData
        )
        AnalyticsTracker(
            GlobalSearchComponentHolder.get().analyticsSender,
            GlobalSearchComponentHolder.get().analyticsContext,
            analyticsData
        ).onResult(event)
    }

    override fun onSearchTextChange(newText: String) {
        onQueryChanged(newText)
    }

    /**
     * Non-blank text is stored in the arguments before the RESUMED check, so text arriving while
     * paused is remembered but not searched. With a minimum length of 3, "ab" only shows history
     * when the list is empty, while "abc" shows LOADING and schedules a search.
     */
    internal fun onQueryChanged(newText: String) {
        if (newText.isNotBlank()) {
            arguments?.putString(SEARCH_TEXT, newText)
        }

        // Returns unless the actor is RESUMED.
        if ((actor as ActorImpl).state != ActorState.RESUMED) return

        val pendingSearch = this.pendingSearch
        if (pendingSearch != null) {
            // Cancels the previous runnable, so only the last text typed within the delay is
            // searched.
            mainHandler.removeCallbacks(pendingSearch)
        }

        if (isQueryLongEnough(newText)) {
            resultsAdapter.setState(SearchState(searchText = newText, status = LoadState.LOADING))//query started
            val requestId = UUID.randomUUID().toString()
            searchRequestId = requestId
            val newSearch =
                MultiTaskRunnable(
                    this,
                    newText,
                    requestId
                )
            // Typing "a", "ab" and "abc" within 500 ms runs a single search for "abc".
            mainHandler.postDelayed(newSearch, 500)
            this.pendingSearch = newSearch
        } else {
            // Load the history while the list is still empty
            if (resultsAdapter.primarySize == 0) {
                loadResults(searchText = newText)
            }
        }
    }

    /**
     * The result rows' "search again" (SearchResultBinding binds this screen as its
     * CloseableAction): the search runs anew for the row's text, as a typed text does.
     */
    override fun onSearch(searchText: String) {
        onQueryChanged(searchText)
    }

    /**
     * The "action unavailable" row's "to main" button (PaymentBinding's bump error): the search
     * screen is left as back leaves it.
     */
    override fun close() {
        baseActivity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun onCategoryClick(item: SearchRequest) {
    }

    override fun onItemSelected(item: ActionLink) {
    }

    /**
     * Logs event 731 for the flow's module, then accepts the update as REQUIRED through the
     * actor's task host.
     */
    override fun onAuthRequired() {
        EventLogger.log(AnalyticsEvent(731, "accepted", "custom-required", flow?.moduleName, null as String?))
        UpdateController.acceptUpdate(
            actor?.findTaskHost(), flow?.moduleName, ActionType.REQUIRED
        )
    }

    /**
     * Opens the search navigator with the flow's module name as both start and inner source. It
     * does nothing when no activity is attached.
     */
    override fun onOpenSearch() {
        val baseActivity = baseActivity
        if (baseActivity != null) {
            GlobalSearchComponentHolder.get().searchNavigator.open(
                baseActivity,
                TargetAnalyticData(startedFrom = flow?.moduleName, innerSource = flow?.moduleName)
            )
        }
    }

    /**
     * Finds the index of the item the scroll listener treats as visible. In the history or
     * recommendation layout, the first visible row is a NestedScrollView whose last child
     * LinearLayout holds a SearchSectionWidget, and the result is that widget's findItemAt(100)
     * item's index in the recommendation list. In the results layout, the last visible row is the
     * widget and the adapter index is used. Any failed cast or lookup gives -1 in the first
     * branch.
     */
    private fun findVisibleSectionIndex(): Int {
        val state = resultsAdapter.data as SearchState
        when {
            state.status == LoadState.RECOMMENDATION ||
                    !state.history?.items.isNullOrEmpty() -> {
                // Recommendations are laid out inside a nested scroll container
                val firstVisibleItemPosition =
                    (recyclerView?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                        ?: 0
                val nestedScrollView =
                    ((recyclerView?.layoutManager as? LinearLayoutManager)?.findViewByPosition(
                        firstVisibleItemPosition
                    ) as? NestedScrollView)
                val linearLayoutIndexed =
                    (nestedScrollView?.getChildAt(
                        if (nestedScrollView.childCount > 0) nestedScrollView.childCount - 1
                        else 0
                    ) as? LinearLayout)?.children?.firstOrNull { it is SearchSectionWidget } as? SearchSectionWidget
                val searchItem = linearLayoutIndexed?.findItemAt(100)
                val section =
                    (resultsAdapter.data as SearchState).recommendation?.items?.indexOf(searchItem)
                return (section ?: -1)
            }
            else -> {
                // Despite the name, this is the last visible position, not the first.
                val firstVisibleSearchItemPosition =
                    (recyclerView?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
                        ?: 0
                val visibleSearchItem =
                    (recyclerView?.layoutManager as? LinearLayoutManager)?.findViewByPosition(
                        firstVisibleSearchItemPosition
                    ) as? SearchSectionWidget
                val searchItem = visibleSearchItem?.findItemAt(100)
                return resultsAdapter.indexOfItem(searchItem)
            }
        }
    }

    /**
     * Fires only when the adapter has primary rows and the restored text is null or blank.
     */
    private fun logSearchStarted() {
        val primarySize = resultsAdapter.primarySize
        if (primarySize != 0 && searchText.isNullOrBlank()) {
            flow?.logger
                ?.onResult(
                    AnalyticsEvent(
                        config?.analyticsPrefix, sessionId,
                        deviceId, primarySize, analyticsParams
                    )
                )
        }
    }

    /**
     * For example, a configured size of 2 rejects "a" and accepts "ab".
     */
    private fun isQueryLongEnough(text: String): Boolean = text.length >= getSearchLengthConfig().size

    // A stored session id is reused only if it was saved less than a minute ago
    private fun resolveSessionId(currentDate: Long?, value: String?): String? {
        // Bundle.getLong returns 0 for a missing key, so a bundle without a stored date always
        // looks older than a minute and yields a new id. A date 30 s old keeps the stored id, and
        // one 90 s old replaces it.
        if (currentDate != null) {
            return if (Calendar.getInstance().time.time - currentDate > 60_000L) {
                UUID.randomUUID().toString()
            } else {
                value
            }
        }
        // With no date at all, the id stored in the arguments is used as is, which may be null.
        return arguments?.getString(SESSION_ID)
    }

    /**
     * The same index is used both in the flattened results and in the recommendation list. Which
     * event is sent depends on the layout state, matching findVisibleSectionIndex.
     */
    private fun logItemShown(index: Int) {
        val flat = (resultsAdapter.data as SearchState).sections.flatMap { it.items }
        val item = flat.getOrNull(index)
        val section = resultsAdapter.findSectionOf(item)
        val recommendationItems = (resultsAdapter.data as SearchState).recommendation?.items
        val dict = recommendationItems?.get(index)?.analyticsData
        val suggestionId = dict?.get("suggestion_id") as String?
        val positionInSection = section?.items?.indexOf(item)
        val state = resultsAdapter.data as SearchState
        // Results layout: logs the item's section and 1-based positions with the request id, then
        // returns.
        if (state.status != LoadState.RECOMMENDATION && state.history?.items.isNullOrEmpty()) {
            AnalyticsTracker(
                GlobalSearchComponentHolder.get().analyticsSender,
                GlobalSearchComponentHolder.get().analyticsContext,
                targetAnalytics.copy(innerSource = "payments_search")
            ).onResult(
                AnalyticsEvent(
                    config?.analyticsPrefix, sessionId, null, null,
                    searchQuery, section?.query,
                    state.sections.indexOf(section) + 1, section?.items?.size,
                    positionInSection?.plus(1), item?.title, item?.url,
                    null, null, null, deviceId, searchRequestId,
                    item?.analyticsData ?: emptyMap<String, String>(), analyticsParams
                )
            )
            return
        }
        // Recommendation or history layout: logs event 15 with the 1-based index, the title, the
        // suggestion id and the experiment title.
        AnalyticsTracker(
            GlobalSearchComponentHolder.get().analyticsSender,
            GlobalSearchComponentHolder.get().analyticsContext,
            targetAnalytics.copy(innerSource = "payments_recommendations_search")
        ).onResult(
            AnalyticsEvent(
                15, config?.analyticsPrefix, (index + 1).toString(),
                recommendationItems?.get(index)?.title,
                suggestionId, experimentState.value?.title,
                analyticsParams
            )
        )
    }

    /** The last visible section index, as the results list's scroll listener (RecyclerScrollListener 3) reads it. */
    fun lastVisiblePosition(): Int = findVisibleSectionIndex()

    /** The last position whose impression was logged ([lastPosition]), as the scroll listener reads and moves it. */
    var maxShownPosition: Int
        get() = lastPosition
        set(value) {
            lastPosition = value
        }

    /** Logs the impression of the item at [position], for the scroll listener. */
    fun onPositionShown(position: Int) = logItemShown(position)

    /**
     * Logs every index from the last logged one up to the visible one, inclusive. Starting from 0
     * with index 3 visible, it logs 0 to 3 and stores 3. A later visible index of 5 starts at 4
     * and logs 4 and 5. Nothing happens when the visible index has not advanced.
     */
    fun logVisibleItems() {
        if (resultsAdapter.itemCount > 0) {
            val listenerPosition = findVisibleSectionIndex()
            var start = lastPosition
            if (listenerPosition > start) {
                // A start of 0 is not skipped, so the first item is logged on the first pass.
                if (start > 0) start++
                for (count in start..listenerPosition) {
                    logItemShown(count)
                }
                lastPosition = listenerPosition
            }
        }
    }

    /**
     * When the history is longer than value, this re-adds the entries from index value−1 (0 for
     * value ≤ 0) up to, but excluding, the last index through addToHistory. For example, 12
     * entries with value 10 re-add the entries at indexes 9 and 10.
     */
    private fun removeHistoryFrom(value: Int) {
        val dump = GlobalSearchComponentHolder.get().historyStorage.getHistory(config?.eventName)
        if (value < dump.size) {
            val params = if (value <= 0) 0 else (value - 1)
            for (item in dump.subList(params, dump.lastIndex)) {
                GlobalSearchComponentHolder.get().historyStorage.addToHistory(item, config?.eventName)
            }
        }
    }

    /**
     * Logs the chosen entry with its 1-based index and the primary size, moves it up in history,
     * puts it into the field and hides the keyboard.
     */
    override fun onLoadMore(index: Int, text: String) {
        AnalyticsTracker(
            GlobalSearchComponentHolder.get().analyticsSender,
            GlobalSearchComponentHolder.get().analyticsContext,
            targetAnalytics
        ).onResult(
            AnalyticsEvent(
                config?.analyticsPrefix, sessionId, text, text, deviceId,
                this.resultsAdapter.primarySize, index + 1, analyticsParams
            )
        )
        GlobalSearchComponentHolder.get().historyStorage.updateHistory(text, config?.eventName)
        searchView?.let { it.setQuery(text) }
        searchView?.hideKeyboard()
    }

    override fun onDialogDismissed() {
        // Posted on the recycler so the refresh runs after pending layout. Nothing is posted when
        // there is no view.
        recyclerView?.post(RefreshTask(this, 0))
    }

    override fun onDialogCancelled() {
        //do nothing
    }

    /**
     * Logs the clear, deletes the stored history on an IO coroutine when an event name exists,
     * shows an empty LOADED state and reloads. The reset flag makes recommendation mode show an
     * empty history whether or not the deletion has finished.
     */
    override fun onClearHistory() {
        AnalyticsTracker(
            GlobalSearchComponentHolder.get().analyticsSender,
            GlobalSearchComponentHolder.get().analyticsContext,
            targetAnalytics
        ).onResult(
            AnalyticsEvent(config?.analyticsPrefix, sessionId, deviceId, analyticsParams)
        )
        val eventName = config?.eventName
        val historyStorage = GlobalSearchComponentHolder.get().historyStorage
        if (eventName != null) {
            // This scope is not tied to the fragment, so deletion continues after the screen
            // leaves.
            CoroutineScope(Dispatchers.IO).launch {
                historyStorage.clearHistory(eventName)
            }
        }
        resultsAdapter.setState(SearchState(searchText = "", status = LoadState.LOADED))
        loadResults(resetHistory = true)
    }

    /**
     * Applies the configured history limit, chooses the history to show (empty when discard is
     * set), requests recommendations sized by maxItem and the history count, and collects
     * experimentState to redraw. Headers are always read from "globalSearchMiniapp", not from
     * appSettingName.
     */
    private fun applySearchResults(
        discard: Boolean,
        searchSettings: GlobalSearchAppSetting
    ) {
        searchSettings.historyMaxCount?.let { count ->
            val diffLimit = count.toInt()
            GlobalSearchComponentHolder.get().historyStorage.historyLimit = diffLimit
            removeHistoryFrom(diffLimit)
        }
        val history = GlobalSearchComponentHolder.get().historyStorage.getHistory(config?.eventName)
        val limitedHistory = if (discard) emptyList() else history
        searchSettings.maxItem?.let { maxItems ->
            val historySize = limitedHistory.size
            val json = GlobalSearchComponentHolder.get().appConfigManager.getMiniAppConfig("globalSearchMiniapp")
            val headers = json?.let { JsonUtils.wrapJson(it).read<ConfigHeaders>("headers", ConfigHeaders.MAPPER) }
            actor.launch {
                experimentState.value = GlobalSearchComponentHolder.get().recommendationRepository
                    .getRecommendations(maxItems.toInt(), historySize, headers)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A StateFlow replays its current value, so the history appears at once, with no
            // recommendation section while the value is still null, and is redrawn when the
            // repository answers. Each redraw also re-checks the start-of-search event.
            experimentState.collect { recommendations ->
                resultsAdapter.setState(
                    SearchState(
                        searchText = "",
                        status = LoadState.RECOMMENDATION,
                        history = ItemListParcel(limitedHistory),
                        recommendation = recommendations?.section
                    )
                )
                logSearchStarted()
            }
        }
    }

    /**
     * Only true selects recommendation mode. It is null only when there are no arguments, and it
     * behaves as false.
     */
    private var isRecommendation: Boolean? = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and with it the search field would never be created.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.popup_menu, menu)
        // The item is expanded at once. Both listener methods return true, so expanding and
        // collapsing are never vetoed.
        val item = menu.findItem(R.id.action_search_all).apply {
            expandActionView()
            setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    return true
                }

                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    return true
                }
            })
        }
        searchMenuItem = item


        searchView = item.actionView?.let { actionView ->
            (actionView as? ToolbarSearchView)?.apply {
                // Widens the field to MATCH_PARENT now if it is already laid out. Otherwise the
                // width is set after the next layout pass.
                if (isLaidOut && !isLayoutRequested) {
                    layoutParams?.let {
                        it.width = ViewGroup.LayoutParams.MATCH_PARENT
                        layoutParams = it
                    }
                } else {
                    addOnLayoutChangeListener(
                        object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                // Removes itself so the width is set only once.
                                v.removeOnLayoutChangeListener(this)
                                v.layoutParams?.let {
                                    it.width = ViewGroup.LayoutParams.MATCH_PARENT
                                    v.layoutParams = it
                                }
                            }
                        }
                    )
                }
                // The config's details text wins over the default hint.
                queryHint = config?.details ?: getString(R.string.text_paging_search_hint)
                setOnQueryTextFocusChangeListener { view, hasFocus ->
                    if (hasFocus) view.showKeyboard()
                }
                // Text changes reach onSearchTextChange and onSearchSubmitted through this
                // wrapper.
                setOnQueryTextListener(LogWrapper(this@AbstractGlobalSearchFragment))
            }
        }

        super.onCreateOptionsMenu(menu, inflater)

        // The restored text is set through the actor, which runs it now or posts it for later.
        searchText?.let { text ->
            actor.runOrPost { searchView?.setQuery(text) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Saved state wins over arguments for every restored value. config, isRecommendation and
        // appSettingName must be set before loadResults, which reads all three.
        activity?.findBaseActivity()?.attachFragment(this)
        config = savedInstanceState?.getParcelable<GlobalSearchConfig>(CONFIG)
            ?: arguments?.getParcelable<GlobalSearchConfig>(CONFIG)
        sessionId = resolveSessionId(
            savedInstanceState?.getLong("current_date"), savedInstanceState?.getString(
                SESSION_ID
            )
        )

        searchText = savedInstanceState?.getString(SEARCH_TEXT) ?: arguments?.getString(SEARCH_TEXT)
        searchQuery = savedInstanceState?.getString("search_query")

        targetAnalytics = flow?.targetAnalyticData
            ?: TargetAnalyticData()

        val categoryAnalytics = savedInstanceState?.getParcelable<Params>(CATEGORY_ANALYTICS)
            ?: arguments?.getParcelable<Params>(CATEGORY_ANALYTICS)
        analyticsParams = categoryAnalytics?.let {
            it.values.toMap()
        }

        // On a non-null saved bundle, getBoolean returns false for a missing key instead of
        // falling through to the arguments.
        isRecommendation = savedInstanceState?.getBoolean(RECOMMENDATION) ?: arguments?.getBoolean(RECOMMENDATION)
        appSettingName = savedInstanceState?.getString(APP_SETTING_NAME) ?: arguments?.getString(APP_SETTING_NAME)
        loadResults()

        val recycler = SwipeRecycler(requireContext())
        recyclerView = recycler.recyclerView
        recycler.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.my_bottom_systems_text_light))
        recycler.adapter = resultsAdapter
        recyclerView?.addOnScrollListener(RecyclerScrollListener(this, 3))

        return recycler
    }

    /**
     * After onStop cleared the id, this restores it from the arguments. Within a minute the old id
     * is kept, otherwise a new one is made. On a first start the missing date reads as 0 and also
     * produces a new id.
     */
    override fun onStart() {
        super.onStart()
        if (sessionId == null) {
            sessionId = resolveSessionId(
                arguments?.getLong("current_date"), arguments?.getString(
                    SESSION_ID
                )
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // The time and id are parked in the arguments, and the id is cleared so that onStart alone
        // decides whether the session continues.
        arguments?.putLong("current_date", Calendar.getInstance().time.time)
        arguments?.putString(SESSION_ID, sessionId)
        sessionId = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("current_date", Calendar.getInstance().time.time)
        outState.putString(SESSION_ID, sessionId)
        // Stores the live field text, which is null once the menu is destroyed, not the searchText
        // restored earlier.
        outState.putString(
            SEARCH_TEXT, searchView?.query?.toString()
        )
        outState.putParcelable(CONFIG, config)
        outState.putParcelable(CATEGORY_ANALYTICS, Params(analyticsParams ?: emptyMap()))
        outState.putString("search_query", searchQuery)
        outState.putBoolean(RECOMMENDATION, isRecommendation ?: false)
        outState.putString(APP_SETTING_NAME, appSettingName)
    }

    override fun onDestroyOptionsMenu() {
        // Drops references to the menu views so they are not kept after the menu goes away.
        searchMenuItem = null
        searchView = null
        super.onDestroyOptionsMenu()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.findBaseActivity()?.detachFragment(this)
        // Cancels a debounced search so it cannot run after the view is gone.
        pendingSearch?.let { mainHandler.removeCallbacks(it) }
    }

    override fun onBackPressedOverride(): Boolean {
        // When the field is expanded, back iconifies it, collapses the item and is consumed.
        // Otherwise the base class handles it.
        return searchView.takeIf { searchView?.isIconified == false }?.also {
            it.isIconified = true
            searchMenuItem?.collapseActionView()
        } != null || super.onBackPressedOverride()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the host's banner and reopens the keyboard on whichever view has focus.
        findParentHostFragment()?.refreshBanner()
        baseActivity?.currentFocus?.showKeyboard()
    }

    /**
     * Bundle keys shared by the fragment arguments and the saved instance state.
     */
    private companion object {
        const val SESSION_ID = "kz.garroro.mobile.feature_global_search.AbstractGlobalSearchFragment#SessionId"
        const val SEARCH_TEXT = "kz.garroro.mobile.feature_global_search.AbstractGlobalSearchFragment#SearchText"
        const val CONFIG = "kz.garroro.mobile.feature_global_search.AbstractGlobalSearchFragment#Config"
        const val CATEGORY_ANALYTICS =
            "kz.garroro.mobile.feature_global_search.AbstractGlobalSearchFragment#CategoryAnalytics"
        const val RECOMMENDATION = "kz.garroro.mobile.feature_global_search.AbstractGlobalSearchFragment#Recommendation"
        const val APP_SETTING_NAME = "kz.garroro.mobile.feature_global_search.AbstractGlobalSearchFragment#AppSettingName"
    }

}
