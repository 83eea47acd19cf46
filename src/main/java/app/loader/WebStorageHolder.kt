/*
 * Holds a numeric kind plus two untyped slots, primary and secondary, and acts in one of several
 * roles depending on which constructor filled them: view binding, search-query listener,
 * preference-backed cache or mini-app config reader. Each constructor sets kind and stores the
 * objects that role's methods later cast back out of the slots. The methods never check kind, so a
 * caller may only use the methods that match the constructor it used; otherwise a cast fails. Two
 * constructors also start work at once: one launches a coroutine on the IO dispatcher, another
 * registers a factory in the global service registry.
 */
package app.loader

import app.analytics.AnalyticsWrapper
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import aws.AwsManager
import events.ClearAction
import factory.ServiceFactory
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CompletableJob as h0_2
import app.input.W_2
import app.input.h
import kotlin.jvm.internal.Ref
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable2
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import kz.garroro.mobile.payments.main.history.presentation.search.HistorySearchFragment
import locator.ServiceLocator
import logging.EventLogger
import androidx.appcompat.widget.SearchView
import kz.garroro.mobile.core_common.view.widgets.ToolbarSearchView
import org.json.JSONArray
import org.json.JSONObject
import app.target.TargetProvider
import app.ui.common.JsonUtils
import app.core.registry.ServiceRegistry
import app.scenario.model.Scenario
import service.PushOtpService
import app.appsettings.updater.AppConfigManager as AppSettings
import tracking.SearchEvent

// One holder for several roles; kind tells which role and how primary/secondary are used.
class WebStorageHolder : androidx.viewbinding.ViewBinding, SearchView.OnQueryTextListener {
    /**
     * Role code, fixed once by each constructor; only getRoot branches on it.
     */
    @JvmField
    val kind: Int
    /**
     * Role-specific main object, for example the preferences for kind 8 or the settings for kind
     * 3; the search callbacks expect the fragment here.
     */
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    constructor(events: h, clear: ClearAction) {
        kind = 0
        primary = events
        secondary = clear
        // The coroutine starts only after both slots are assigned, and it is handed this holder,
        // so it sees them filled.
        CoroutineScope(Dispatchers.IO).launch(block = EventsCollector(this, null) as suspend CoroutineScope.() -> Unit)
    }

    constructor(
        pushOtpFlow: W_2,
        targetProvider: TargetProvider,
        awsManager: AwsManager,
        analyticsWrapper: AnalyticsWrapper
    ) {
        kind = 21
        primary = pushOtpFlow
        secondary = targetProvider
        val registry: ServiceRegistry = ServiceLocator.registry
        val factory = ServiceFactory(analyticsWrapper, awsManager, 1)
        // The registry key is the hash code of the PushOtpService class reference, so a lookup
        // must compute the key the same way to find this factory.
        registry.register(PushOtpService::class.hashCode(), factory)
    }

    constructor(appSettings: AppSettings, miniAppName: String) {
        kind = 3
        primary = appSettings
        secondary = miniAppName
    }

    constructor(context: Context) {
        kind = 8
        // Mode 0 is Context.MODE_PRIVATE; the cache methods read and write this store.
        primary = context.getSharedPreferences("WebSharedPreferences", 0)
        val job: h0_2 = Job()
        // The scope has its own Job, so cancelling that job stops everything launched in this
        // scope without touching other scopes.
        secondary = CoroutineScope(job + Dispatchers.IO)
    }

    constructor(scenario: Scenario) {
        kind = 17
        primary = scenario
    }

    constructor(
        crypto: ConstraintLayout,
        button: Button,
        root: View,
        tvTitle: TextView,
        tvMobileNum: TextView,
        flConsent: FrameLayout
    ) {
        kind = 4
        primary = crypto
        secondary = root
    }

    constructor(cardView: CardView) {
        kind = 12
        secondary = cardView
    }

    /**
     * The cast is chosen by kind; any kind not listed expects primary to be a LinearLayout.
     */
    override fun getRoot(): View {
        return when (kind) {
            4 -> primary as ConstraintLayout
            5 -> primary as DsUnavailable2
            9 -> primary as DsIsland
            10 -> primary as FrameLayout
            else -> primary as LinearLayout
        }
    }

    /**
     * Every change is forwarded to the view model, but the search event is sent at most once per
     * BooleanRef. The flag is set even when the flow or logger is null, so if no logger exists at
     * the first keystroke, later keystrokes send nothing.
     */
    override fun onQueryTextChange(query: String): Boolean {
        val fragment = primary as HistorySearchFragment
        fragment.viewModel.searchText(query)
        val searchLogged = secondary as Ref.BooleanRef
        if (!searchLogged.element) {
            val flow: PaymentMainFlow? = fragment.flow
            if (flow != null) {
                val logger: EventLogger? = flow.logger
                if (logger != null) {
                    logger.log(SearchEvent(fragment.viewModel.sessionId, 16))
                }
            }
            searchLogged.element = true
        }
        return true
    }

    /**
     * apply() updates the in-memory store at once and writes to disk in the background; the
     * returned deferred is already complete, so awaiting it does not wait for the disk write.
     */
    fun clearPreferences(): CompletableDeferred<Unit> {
        (primary as SharedPreferences).edit().clear().apply()
        return CompletableDeferred(Unit)
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        val searchView: ToolbarSearchView? = (primary as HistorySearchFragment).searchView
        searchView?.clearFocus()
        // Returning true marks the submit as handled by this listener.
        return true
    }

    /**
     * Kind 3 (the transfers' mini-app config: the app settings and the mini-app name) under the
     * names TransferActionDispatcher reads the calendar's history config by, as
     * [readTransferFilters] reads its filter list from the same config.
     */
    val configManager: Any?
        get() = primary
    val miniappUid: Any?
        get() = secondary

    /**
     * Walks config(mini-app name) → historyConfig → transfersHistoryFilterList, and returns null
     * if any level is missing. Any exception discards the whole list: ["a", null] throws at index
     * 1 and gives null, while ["a","b"] gives a list of two.
     */
    public fun readTransferFilters(): ArrayList<String>? {
        var result: ArrayList<String>? = null
        try {
            val obj: JSONObject? = (primary as AppSettings).getConfig(secondary as String)
            val array: JSONArray? = if (obj != null) {
                val historyConfig: JSONObject? = obj.optJSONObject("historyConfig")
                historyConfig?.optJSONArray("transfersHistoryFilterList")
            } else null
            val list: ArrayList<String>? = if (array != null) {
                val filters = ArrayList<String>(array.length())
                val length = array.length()
                for (i in 0 until length) {
                    if (array.isNull(i)) throw NullPointerException()
                    filters.add(array.getString(i))
                }
                filters
            } else null
            result = list
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * Reads the JSON that writeCachedValue stores and returns its "value". On a hit it rewrites
     * the entry with a fresh expiry, so each read extends its life: with ttlMs 60000 at time T,
     * expireDate becomes T+60000.
     */
    public fun readCachedValue(ttlMs: Long, key: String): String? {
        var result: String? = null
        val sharedPreferences: SharedPreferences? = primary as SharedPreferences?
        val json: String? = sharedPreferences?.getString(key, null)
        val obj: JSONObject? = if (json != null) JsonUtils.parseJsonObjectOrNull(json) else null
        val value: String? = obj?.optString("value")
        val caption: String? = obj?.optString("miniAppName")
        result = value
        if (result != null) {
            writeCachedValue(key, result, caption, ttlMs)
        }
        return result
    }

    /**
     * Stores {value, miniAppName, expireDate}, where expireDate is absolute epoch milliseconds,
     * for example 1,000,000 + 5,000 = 1,005,000. Passing a null miniAppName to JSONObject.put
     * leaves that key out.
     */
    public fun writeCachedValue(key: String, value: String, miniAppName: String?, ttlMs: Long) {
        try {
            val json = JSONObject()
            json.put("value", value)
            json.put("miniAppName", miniAppName)
            json.put("expireDate", System.currentTimeMillis() + ttlMs)
            val result: String = json.toString()
            val sharedPreferences: SharedPreferences? = primary as SharedPreferences?
            sharedPreferences?.edit()?.putString(key, result)?.apply()
        } catch (ex: Throwable) {
            throw ex
        }
    }
}
