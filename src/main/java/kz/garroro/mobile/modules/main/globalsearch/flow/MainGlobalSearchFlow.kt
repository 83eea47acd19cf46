/*
 * Runs the main-screen global search as a flow. init stores the module name. start stores the
 * analytics data and opens the search fragment inside a flow manager transaction, logging a
 * search-field event with a fresh session id that is also handed to the fragment. The selection
 * callbacks resolve a deep link and open its route with analytics marked as coming from global
 * search. When the back stack ends on a DravoLixFragment3 mini app, the flow refreshes it, sends
 * its close action back to the stored module and applies the shop cart feature.
 */
package kz.garroro.mobile.modules.main.globalsearch.flow

import analytics9.AnalyticsSource
import analytics9.TargetAnalyticData
import analytics4.BaseAnalyticsLogger
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import di.AppComponents as HtmlFormatter
import cartevents.ShopCartEvent
import deeplink.DeepLink
import featureflags.isFeatureEnabled
import app.model4.Feature
import app.flow.async.BaseActivity
import app.flow.base.BaseFlow
import app.fragment3.ExecuteScope
import flowscope.findMiniApp
import fragments.getCallerMode
import kk.FlowUtils
import navigation.showFragment
import app.globalsearch.ui.GlobalSearchFragment
import app.json.JsonUtils.wrapJson as toJsObject
import kotlinx.coroutines.launch
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import miniapp.core.MiniAppRoute.Companion.openRouteSimple
import app.analytics7.AnalyticsEvent as SearchConfig
import app.analytics.AnalyticsEvent
import searchlogger.GlobalSearchAnalyticsLogger
import app.config3.ActionLink
import app.config3.SearchItem
import targetlogger.TargetAnalyticsLogger
import web.miniapp.DravoLixFragment3
import java.util.UUID

/** Поиск на главном. */
class MainGlobalSearchFlow(
    miniAppName: String,
    flowManager: FlowManager,
    activity: FlowActivity,
) : BaseFlow(miniAppName, flowManager, activity) {

    /**
     * The constructor's activity is cast when the flow is created, so an activity that is not a
     * BaseActivity throws ClassCastException right away.
     */
    override val flowActivity = activity as BaseActivity

    override var targetAnalyticData = TargetAnalyticData()

    /**
     * Built on first use, so it keeps the targetAnalyticData object that is current at that
     * moment; a later assignment in start does not reach a logger that already exists.
     */
    override val logger: BaseAnalyticsLogger by lazy {
        TargetAnalyticsLogger(
            HtmlFormatter.component().analyticsWrapper,
            HtmlFormatter.component().awsManager,
            targetAnalyticData
        )
    }

    override var moduleName: String? = null

    /**
     * Clears the whole back stack inside a flow manager transaction and returns true, so the press
     * counts as handled.
     */
    override fun onBackPressed(): Boolean {
        flowManager.execute {
            clearBackstackSync(false)
        }
        return true
    }

    /**
     * Runs after the base handling on each back stack change and always reports the change as
     * handled.
     */
    override fun onBackStackChanged(): Boolean {
        super.onBackStackChanged()
        if (flowManager.last() is DravoLixFragment3) {
            flowManager.last()?.let { findMiniApp(it) }?.let { miniInterface ->
                miniInterface.refresh()
                // Closing the mini app navigates to the stored moduleName with the current
                // analytics data.
                miniInterface.setOnCloseAction {
                    flowActivity.navigateToModule(moduleName, targetAnalyticData)
                }

                // Looks for the isShopCartIconHidden entry among the mainMiniapp features; if none
                // matches, onShowCart is not called.
                with(HtmlFormatter.component().appSettings.getFeatures("mainMiniapp")) {
                    find { it.name == "isShopCartIconHidden" }
                }?.let {
                    onShowCart(it)
                }
            }
        }
        return true
    }

    /**
     * moduleName becomes the prefix of the event logged when the search opens and the target of
     * the mini app close action, so set it before start.
     */
    fun init(moduleName: String?) {
        this.moduleName = moduleName
    }

    /**
     * The analytics data is replaced before the opening step is queued, so the search logger built
     * in that step receives the new data.
     */
    fun start(analyticData: TargetAnalyticData) {
        this.targetAnalyticData = analyticData
        flowManager.execute { openGlobalSearch(this) }
    }

    /** The step of [start]'s transaction (also app.callbacks.ActionDispatcher2 kind 3). */
    private fun openGlobalSearch(scope: ExecuteScope) = scope.run {
            // One random id per opening, shared by the logged event and the fragment.
            val sessionId = UUID.randomUUID().toString()
            GlobalSearchAnalyticsLogger(
                HtmlFormatter.component().analyticsWrapper,
                HtmlFormatter.component().awsManager,
                targetAnalyticData
            ).onResult(
                // Chosen: typeId 10, prefix_search_field_click (the first commit's names fit no
                // constructor; its order reads as 11, history clear). As in the payments search, whose
                // flow logs SearchFieldClick when it opens the search and whose fragment logs QueryStart
                // and HistoryResultsClear, the opening is the field click; defaultMask 0: all given.
                AnalyticsEvent(
                    defaultMask = 0,
                    prefix = moduleName,
                    sessionId = sessionId,
                    cityId = HtmlFormatter.component().apiConfProvider.getItem().code,
                    analyticsData = null,
                )
            )
            // Recommendations are on only when the globalSearchMiniapp config has
            // abTest.recommendationAB set to true; a null anywhere along the chain gives false.
            val globalSearchFragment = GlobalSearchFragment.Companion.newInstance(
                sessionId = sessionId,
                searchText = null,
                analyticData = SearchConfig("main", "main", null),
                enableRecommendation = HtmlFormatter.component()
                    .appConfigManager.getMiniAppConfig("globalSearchMiniapp")
                    ?.toJsObject()?.getJSObjectOpt("abTest")
                    ?.getBooleanOpt("recommendationAB") ?: false
            )
            showFragment(globalSearchFragment)
    }

    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)
        // Reads back the value that onSaveState stored under MODULE_NAME; it is null if nothing
        // was saved.
        moduleName = state.getString(MODULE_NAME)
    }

    override fun onSaveState(state: Bundle) {
        with(state) {
            // Written before the base save, under the same key that onRestoreState reads.
            putString(MODULE_NAME, moduleName)
        }
        super.onSaveState(state)
    }

    fun onGlobalSearchItemSelected(item: SearchItem) {
        // If the resolver returns null for the parsed URL, nothing opens. Otherwise the route
        // opens with the caller mode that FlowUtils finds for this flow and a copy of the
        // analytics data with source GLOBAL_SEARCH.
        val route = HtmlFormatter.component().deepLinkResolver.resolve(DeepLink(Uri.parse(item.url))) ?: return
        openRouteSimple(
            target = FlowUtils.findCallerMode(this@MainGlobalSearchFlow),
            errorActivity = flowActivity,
            analyticsData = targetAnalyticData.copy(source = AnalyticsSource.GLOBAL_SEARCH),
            route = route
        )
    }

    fun onGlobalSearchItemSelected(url: DeepLink) {
        // Unlike the SearchItem overload, the caller mode comes from the top back stack entry and
        // is null when the stack is empty.
        val route = HtmlFormatter.component().deepLinkResolver.resolve(url) ?: return
        openRouteSimple(
            target = flowManager.last()?.getCallerMode(),
            errorActivity = flowActivity,
            analyticsData = targetAnalyticData.copy(source = AnalyticsSource.GLOBAL_SEARCH),
            route = route,
        )
    }

    fun onGlobalSearchSuggestSelected(item: ActionLink) {
        // Uses the same resolution and caller mode as the SearchItem overload, applied to a
        // suggestion link.
        val route = HtmlFormatter.component().deepLinkResolver.resolve(DeepLink(Uri.parse(item.url))) ?: return
        openRouteSimple(
            target = FlowUtils.findCallerMode(this@MainGlobalSearchFlow),
            errorActivity = flowActivity,
            analyticsData = targetAnalyticData.copy(source = AnalyticsSource.GLOBAL_SEARCH),
            route = route
        )
    }

    private fun onShowCart(shopCartFeature: Feature) {
        // The cart step needs the feature to be enabled, a mini app on top of the back stack and a
        // keyName string in the payload.
        if (isFeatureEnabled(shopCartFeature)) {
            flowManager.last()?.let { findMiniApp(it) }?.let { miniApp ->
                shopCartFeature.payload?.getString(KEY_NAME)?.let { shopCartUrl ->
                    flowManager.last()?.lifecycleScope?.launch {

                    }
                }
            }
        }
        // Logged whether or not the feature is enabled, carrying the experiment branch, which may
        // be null.
        logger.onResult(
            ShopCartEvent(
                customState = shopCartFeature.experiment?.branch
            )
        )
    }

    companion object {
        const val MODULE_NAME = "MainGlobalSearchFlow_ModuleName"
        /**
         * Thirty days in milliseconds, 2,592,000,000, which is larger than the largest Int; the
         * 30L literal keeps the product in Long.
         */
        private const val DEFAULT_EXPIRE_DATE = 30L * 24 * 60 * 60 * 1000
        private const val SHOP_CART_URL = "shopCartUrl"
        private const val KEY_NAME = "keyName"

        /**
         * Lets Java callers run the opening step inside an existing transaction scope without
         * going through start; unlike start, it leaves targetAnalyticData as it is.
         */
        @JvmStatic
        fun executeStart(flow: MainGlobalSearchFlow, scope: ExecuteScope) = flow.openGlobalSearch(scope)
    }

}
