/*
 * Runs a search screen around a toolbar search view, turning typing, submits and row taps into
 * history updates, analytics events and a SearchState that subclasses draw through
 * showSearchState. History goes through GlobalSearchComponentHolder's historyStorage, keyed by
 * config's eventName, and performSearch sets the storage limit before it reads. The session id
 * exists only between onStart and onStop: onStop writes it and a timestamp into arguments, and
 * onStart reads them back through resolveSessionId, so a quick return keeps the id. Subclasses
 * supply the four abstract hooks. Most lifecycle and click overrides are final, so they behave the
 * same on every screen.
 */
package app.search2

import analytics9.NamedWithParameters
import analytics9.Params
import analytics9.TargetAnalyticData
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsEvent
import app.base5.BaseFragment
import app.chat.thread.LazyInitSupplier
import app.config3.ActionLink
import app.config3.AppConfig
import app.config3.GlobalSearchAppSetting
import app.config3.ItemListParcel
import app.config3.LoadState
import app.config3.SearchItem
import app.config3.SearchRequest
import app.config3.SearchState
import app.dispatch3.ActivityTaskScheduler
import fragments.findParentHostFragment
import app.json.JsonUtils.wrapJson
import listeners.LogWrapper
import app.network3.ComponentHolder
import app.search.chips.FocusClearListener
import app.search.chips.SearchActionExpandListener
import app.search.chips.WidthResetListener
import app.analytics7.AnalyticsEvent as SearchConfig
import app.searchanalytics.SearchAnalyticsInfo
import app.task.MultiTaskRunnable
import logging.EventLogger
import app.masking.ViewUtils.hideKeyboard
import app.masking.ViewUtils.showKeyboard
import app.update.UpdateManagerHolder
import app.update3.UpdateController
import app.updatestatus.ActionType
import globalsearch.GlobalSearchComponentHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kz.garroro.mobile.core_common.view.widgets.ToolbarSearchView
import search.CloseableAction
import search.ListPresenter
import search.SectionPresenter
import java.util.Calendar
import java.util.UUID

abstract class AbstractGlobalSearchFragment<VM : ViewModel> : BaseFragment(), SectionPresenter, ListPresenter, CloseableAction {
    /**
     * Null between onStop and the next onStart, so events built in that gap carry no session.
     */
    var sessionId: String? = null
    /**
     * Saved in onSaveInstanceState as Params, with an empty map in place of null.
     */
    var categoryAnalytics: Map<String, String>? = null
    /**
     * Gives the history key (eventName), the analytics prefix and the hint text (details). Every
     * use here accepts null.
     */
    var config: SearchConfig? = null
    /**
     * Main-looper handler; onDestroyView removes pendingRunnable from it.
     */
    val handler = Handler(Looper.getMainLooper())

    var searchStarted: Boolean = false
    var searchPerformed: Boolean? = false
    /**
     * Run by onCreateOptionsMenu once the search view exists.
     */
    var pendingQuery: String? = null
    var pendingRunnable: MultiTaskRunnable? = null
    /**
     * Picks the branch in performSearch. It is null only when there is no saved state and no
     * arguments, because Bundle.getBoolean gives false for a missing key.
     */
    var recommendation: Boolean? = false
    var lastQuery: String? = null
    var searchSource: String? = null

    var searchMenuItem: MenuItem? = null
    var searchView: ToolbarSearchView? = null

    init {
        // Initial analytics state holder created on construction
        MutableStateFlow(null)
    }

    // Коллапс поиска по кнопке "Назад"
    final override fun onBackPressedOverride(): Boolean {
        // Back is consumed only while the field is expanded: the view is iconified, the item
        // collapsed and true returned. Otherwise the base class decides.
        return if (searchView?.isIconified == false) {
            searchView?.isIconified = true
            searchMenuItem?.collapseActionView()
            true
        } else {
            super.onBackPressedOverride()
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Saved state wins over arguments, so a recreated screen keeps the mode it had.
        recommendation = savedInstanceState?.getBoolean(RECOMMENDATION) ?: arguments?.getBoolean(RECOMMENDATION)
        provideConfig()
    }

    final override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_search_no_microphone, menu)
        val item = menu.findItem(R.id.action_search)
        // Expanded at once so the screen opens with the search field active.
        item.expandActionView()
        item.setOnActionExpandListener(SearchActionExpandListener(this, 1))
        searchMenuItem = item
        searchView = (searchMenuItem?.actionView as? ToolbarSearchView)?.also {
            // A view that is already laid out gets MATCH_PARENT width now. Otherwise
            // WidthResetListener handles it after the next layout pass.
            if (it.isLaidOut && !it.isLayoutRequested) {
                it.layoutParams?.let { params ->
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    it.layoutParams = params
                }
            } else {
                it.addOnLayoutChangeListener(WidthResetListener(1))
            }
            // The configured details text is the hint, falling back to the string resource.
            it.queryHint = config?.details ?: getString(R.string.search_hint)
            it.setOnQueryTextFocusChangeListener(FocusClearListener(1))
            it.setOnQueryTextListener(LogWrapper(this))
        }
        super.onCreateOptionsMenu(menu, inflater)
        // A query stored before the menu existed is run once the search view is set up, through
        // runOrPost (at once on the actor's thread, else queued), as the chips version does.
        pendingQuery?.let { query -> (actor as ActivityTaskScheduler).runOrPost { performSearch(query, false) } }
    }

    final override fun onDestroyOptionsMenu() {
        // Cleared so later callbacks reach null and skip view work through their safe calls.
        searchMenuItem = null
        searchView = null
        super.onDestroyOptionsMenu()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a still-queued pendingRunnable so it cannot run after the view is gone.
        pendingRunnable?.let { handler.removeCallbacks(it) }
    }

    final override fun onResume() {
        super.onResume()
        findParentHostFragment()?.updateBanner()
        baseActivity?.currentFocus?.let { showKeyboard(it) }
    }

    final override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        // Timestamp and session id are saved together so they can be read as a pair.
        state.putLong("current_date", Calendar.getInstance().time.time)
        state.putString(SESSION_ID, sessionId)
        state.putString(SEARCH_TEXT, searchView?.query.toString())
        state.putParcelable(CONFIG, config)
        state.putParcelable(CATEGORY_ANALYTICS, Params(categoryAnalytics ?: emptyMap()))
        state.putString("search_query", lastQuery)
        state.putBoolean(RECOMMENDATION, recommendation ?: false)
    }

    final override fun onStart() {
        super.onStart()
        // Runs only on the first start or after onStop cleared the id.
        if (sessionId == null) {
            val millis = arguments?.getLong("current_date")
            // When arguments exist, getLong gives 0 for a missing timestamp. The difference is
            // then far above the limit, so a new UUID is made.
            sessionId = resolveSessionId(millis, arguments?.getString(SESSION_ID))
        }
    }

    final override fun onStop() {
        super.onStop()
        // Stored in arguments so the next onStart can judge how long the screen was away.
        arguments?.run {
            putLong("current_date", Calendar.getInstance().time.time)
            putString(SESSION_ID, sessionId)
        }
        sessionId = null
    }

    /**
     * Example: stopped at 10:00:00 and started again at 10:00:45, the difference is 45000 ms, not
     * above 60000, so the saved id comes back. At 10:01:30 it is 90000 ms and a fresh random UUID
     * is made. With millis null the id is read straight from arguments.
     */
    fun resolveSessionId(millis: Long?, savedSessionId: String?): String? {
        return if (millis != null) {
            val current = Calendar.getInstance().time.time
            val diff = current - millis
            if (diff > SESSION_EXPIRE_LIMIT) {
                UUID.randomUUID().toString()
            } else {
                savedSessionId
            }
        } else {
            arguments?.getString(SESSION_ID)
        }
    }

    /**
     * In recommendation mode nothing is shown when the remote setting is missing. Example:
     * historyMaxCount 8 with maxItem 6 sets the limit to 5; historyMaxCount 4 sets 4; a null
     * historyMaxCount leaves the limit as it was.
     */
    fun performSearch(searchText: String = "", pruneHistoryAfter: Boolean) {
        if (recommendation == true) {
            // History limit comes from the remote search attribute, capped at 5
            getSearchConfig()?.let { searchConfig ->
                val historyMaxCount = searchConfig.historyMaxCount
                if ((historyMaxCount ?: 0) > (searchConfig.maxItem ?: 0)) {
                    GlobalSearchComponentHolder.get().historyStorage.historyLimit = 5
                    pruneHistory(5)
                } else if (historyMaxCount != null) {
                    GlobalSearchComponentHolder.get().historyStorage.historyLimit = historyMaxCount
                    pruneHistory(historyMaxCount)
                }
                val current = GlobalSearchComponentHolder.get().historyStorage.getHistory(config?.eventName)
                // True yields an empty list, as onClearHistory needs, because its clearing runs on
                // another dispatcher and may not be done yet. The other branch ignores this flag.
                val history = if (pruneHistoryAfter) emptyList() else current
                // The text is always blank here, so logSearchResults does not skip on text.
                val state = SearchState(searchText = "", status = LoadState.LOADED, history = ItemListParcel(history))
                showSearchState(state)
                logSearchResults(state)
            }
        } else {
            // Outside recommendation mode the limit is fixed at 10.
            GlobalSearchComponentHolder.get().historyStorage.historyLimit = 10
            pruneHistory(GlobalSearchComponentHolder.get().historyStorage.historyLimit)
            val history = GlobalSearchComponentHolder.get().historyStorage.getHistory(config?.eventName)
            val state = SearchState(searchText = searchText, status = LoadState.LOADED, history = ItemListParcel(history))
            showSearchState(state)
            // Only the plain history view, with blank text, is logged.
            if (searchText.isBlank()) {
                logSearchResults(state)
            }
        }
    }

    private fun ToolbarSearchView.setQueryText(text: String) {
        setQuery(text, false)
    }

    final override fun onAuthRequired() {
        // The event is logged before the update is accepted for this module with the REQUIRED
        // action.
        recordMiniappUpdate(reasonKey = null)
        val host = (actor as ActivityTaskScheduler?)?.findTaskHost()
        val moduleName = flow?.moduleName
        UpdateManagerHolder.get()
        UpdateController.acceptUpdate(host, moduleName, ActionType.REQUIRED)
    }

    final override fun onCategoryClick(item: SearchRequest) {
        // The request's token goes into history before the subclass reacts.
        GlobalSearchComponentHolder.get().historyStorage.updateHistory(item.token, config?.eventName)
        onCategoryChosen(item)
        searchView?.run {
            // An empty searchText leaves the current query as it is.
            item.searchText.takeIf { it.isNotEmpty() }?.let { setQueryText(it) }
            hideKeyboard(this)
            clearFocus()
        }
    }

    final override fun onSearchTextChange(searchText: String) {
        applySearchText(searchText)
    }

    fun applySearchText(searchText: String) {
        // Blank text is not written, so arguments keep the last non-blank query. The search is
        // queued through postTask rather than run inline.
        if (searchText.isNotBlank()) {
            arguments?.putString(SEARCH_TEXT, searchText)
        }
        (actor as ActivityTaskScheduler).postTask { performSearch(searchText, false) }
    }

    final override fun onRecommendationClick(item: SearchItem) {
        // Unlike onProductClick, this does not touch history.
        onProductClicked(item)
        searchView?.run {
            hideKeyboard(this)
            clearFocus()
        }
    }

    final override fun onProductClick(item: SearchItem) {
        GlobalSearchComponentHolder.get().historyStorage.updateHistory(item.title, config?.eventName)
        onProductClicked(item)
        searchView?.run {
            hideKeyboard(this)
            clearFocus()
        }
    }

    final override fun onItemSelected(item: ActionLink) {
        GlobalSearchComponentHolder.get().historyStorage.updateHistory(item.title, config?.eventName)
        onHistoryItemClicked(item)
        searchView?.run {
            hideKeyboard(this)
            clearFocus()
        }
    }

    final override fun onSearchSubmitted(type: Int, searchText: String) {
        // Event 12 carries the submitted text in both text slots.
        logEvent(
            AnalyticsEvent(12, config?.analyticsPrefix, sessionId, searchText, searchText, getSourceKey(), categoryAnalytics)
        )
        GlobalSearchComponentHolder.get().historyStorage.addToHistory(searchText, config?.eventName)
        // The default empty text shows the history list, not results for the submitted text.
        performSearch(pruneHistoryAfter = false)
        searchView?.run {
            hideKeyboard(this)
        }
    }

    final override fun onLoadMore(type: Int, searchText: String) {
        logEvent(
            AnalyticsEvent(12, config?.analyticsPrefix, sessionId, searchText, searchText, getSourceKey(), categoryAnalytics)
        )
        // Marks that a search ran.
        searchPerformed = true
        GlobalSearchComponentHolder.get().historyStorage.updateHistory(searchText, config?.eventName)
        searchView?.setQueryText(searchText)
        searchView?.run {
            hideKeyboard(this)
        }
    }

    final override fun onClearHistory() {
        logEvent(AnalyticsEvent(config?.analyticsPrefix, sessionId, getSourceKey(), categoryAnalytics))
        val component = GlobalSearchComponentHolder.get()
        val eventName = config?.eventName
        val faceCheckService = component.historyStorage
        // With no eventName nothing is cleared, but the list is still redrawn empty.
        if (eventName != null) {
            // Runs in its own IO scope, so the call does not wait for it.
            CoroutineScope(Dispatchers.IO).launch {
                faceCheckService.clearHistory(eventName)
            }
        }
        performSearch("", true)
    }

    final override fun onOpenSearch() {
        baseActivity?.let {
            val targetAnalytics = GlobalSearchComponentHolder.get().searchNavigator
            // The module name serves as both the navigation item and the start point.
            targetAnalytics.open(
                it,
                TargetAnalyticData(
                    navigationItemId = flow?.moduleName,
                    startedFrom = flow?.moduleName
                )
            )
        }
    }

    /**
     * The result rows' "search again" (SearchResultBinding binds this screen as its
     * CloseableAction): the text is searched as a typed text is.
     */
    override fun onSearch(searchText: String) {
        applySearchText(searchText)
    }

    /** The "action unavailable" row's "to main" button: the search screen is left as back leaves it. */
    override fun close() {
        baseActivity?.onBackPressedDispatcher?.onBackPressed()
    }

    fun createSearchParams(): SearchAnalyticsInfo {
        // Bundles the same prefix, session, source and category values the logged events use.
        return SearchAnalyticsInfo(config?.analyticsPrefix, sessionId, searchSource, categoryAnalytics)
    }

    fun logSearchResults(state: SearchState) {
        val items = state.history?.items
        // Returns early when the history list is empty or the text is not blank. A null history
        // still logs. Example: blank text with three entries logs once; text "tv" logs nothing.
        if (items != null && items.size == 0) return
        if (state.searchText.isNotBlank()) return

        val event = AnalyticsEvent(config?.analyticsPrefix, sessionId, getSourceKey(), null, categoryAnalytics)
        logEvent(event)
    }

    abstract fun onCategoryChosen(item: SearchRequest)
    abstract fun onProductClicked(item: SearchItem)
    abstract fun onHistoryItemClicked(item: ActionLink)
    abstract fun showSearchState(state: SearchState)

    private fun provideConfig() {
        with(ComponentHolder.getComponent(this)) {
            performProvidingComponent(LazyInitSupplier {})
        }
    }

    // Drops stored history entries beyond the given limit
    fun pruneHistory(count: Int) {
        val history = GlobalSearchComponentHolder.get().historyStorage.getHistory(config?.eventName)
        if (count < history.size) {
            // Example: with count 3 and 5 entries, indices 2 and 3 are passed back to addToHistory
            // (the end index, lastIndex 4, is exclusive). A count of 0 or less starts from index
            // 0.
            history.subList(if (count <= 0) 0 else count - 1, history.lastIndex).forEach {
                GlobalSearchComponentHolder.get().historyStorage.addToHistory(it, config?.eventName)
            }
        }
    }

    private fun recordMiniappUpdate(reasonKey: String?) {
        // Records the forced update as accepted with the "custom-required" type for the current
        // module.
        EventLogger.log(
            AnalyticsEvent(731, "accepted", "custom-required", flow?.moduleName, reasonKey)
        )
    }

    fun logEvent(event: NamedWithParameters) {
        // Does nothing when flow or its logger is null.
        flow?.logger?.onResult(event)
    }

    private fun getSearchConfig(): GlobalSearchAppSetting? {
        // Reads "searchAttribute" from the "globalSearchMiniapp" config; null when that config is
        // absent.
        return GlobalSearchComponentHolder.get().appConfigManager.getMiniAppConfig("globalSearchMiniapp")
            ?.wrapJson()?.read<GlobalSearchAppSetting>("searchAttribute", GlobalSearchAppSetting.MAPPER)
    }

    companion object {
        @JvmStatic
        fun getSourceKey(): String? {
            // The device id serves as the source key in every event here.
            return GlobalSearchComponentHolder.get().deviceInfoProvider.getDeviceId()
        }

        @JvmStatic
        fun getSearchTextLengthConfig(): AppConfig {
            // Falls back to a default AppConfig when the config is missing or the read returns
            // null.
            val json = GlobalSearchComponentHolder.get().appConfigManager.getMiniAppConfig("globalSearchMiniapp")
            if (json != null) {
                val lengthConfig = json.wrapJson().read<AppConfig>("searchTextLength", AppConfig.DEFAULT)
                if (lengthConfig != null) {
                    return lengthConfig
                }
            }
            return AppConfig()
        }

        private const val SEARCH_TEXT = "kz.garroro.mobile.feature_global_search.AbstractGlobalModifiedSearchFragment#SearchText"
        private const val RECOMMENDATION = "kz.garroro.mobile.feature_global_search.AbstractGlobalModifiedSearchFragment#Recommendation"
        private const val SESSION_ID = "kz.garroro.mobile.feature_global_search.AbstractGlobalModifiedSearchFragment#SessionId"
        private const val CONFIG = "kz.garroro.mobile.feature_global_search.AbstractGlobalModifiedSearchFragment#Config"
        private const val CATEGORY_ANALYTICS = "kz.garroro.mobile.feature_global_search.AbstractGlobalModifiedSearchFragment#CategoryAnalytics"
        /**
         * 60000 ms, compared with the time since onStop in resolveSessionId.
         */
        private const val SESSION_EXPIRE_LIMIT = 1000 * 60
    }
}
