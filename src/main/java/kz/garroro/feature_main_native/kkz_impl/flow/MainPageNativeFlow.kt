/*
 * Runs the native main page as a flow: start places a single MainNativeFragment in the back stack
 * under STACK_KEY and attaches one shared FragmentResultListener to it, and onRestoreState
 * attaches that listener again after a restore. Results arrive under REQUEST_KEY as a
 * ParcelableModel and are dispatched by subtype to widget analytics, server load/error logging,
 * global search setup or deeplink navigation. Whenever the main fragment is on top, via a back
 * stack change or an AccountState result, the host fragment's global search button and the shop
 * cart feature are set up again. Back presses always close the whole flow.
 */
package kz.garroro.feature_main_native.kkz_impl.flow

import app.flow.async.BaseActivity
import app.mainpage.MainPageCacheLoader
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import kz.garroro.mobile.core.AuthOption
import app.flow.base.BaseFlow
import app.image3.BundleUtils
import app.analytics4.AnalyticsEvent
import app.util.date.formatDate
import hm.UrlParser
import di.AppComponents as ViewUtils
import featureflags.isFeatureEnabled
import analytics2.AnalyticsDispatcher
import environment.AppDomainEnvironment
import app.model4.Feature
import fragments.findParentFlowFragment
import fragments.findParentHostFragment
import fragments.getCallerMode
import kotlinx.coroutines.launch
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import britelin.AnalyticsEventTracker
import britelin.AnalyticsParams
import app.flow.viewmodel.MainNativeFragment
import app.transfer.state.AccountState
import app.parcel13.AnalyticsData
import app.parcel13.AnalyticsMap
import app.parcel13.EventEnvelope
import app.parcel13.LaunchUrl
import app.parcel13.ParamsMap
import app.parcel13.ParcelableModel
import app.parcel13.SourceAnalytics
import app.parcel13.TimedPayload
import app.parcel13.TimestampEvent
import kz.garroro.mobile.core.navigation.NavigationManager
import miniapp.core.MiniAppRoute
import analytics9.Params as Bikini
import analytics9.TargetAnalyticData
import britelin.ActionType
import app.analytics6.NamedTypeImpl as NamedType
import app.analytics6.WidgetsAnalyticsParams
import widgetevents.WidgetEvent
import java.util.Calendar

class MainPageNativeFlow(
    miniAppName: String, flowManager: FlowManager, activity: FlowActivity
) : BaseFlow(miniAppName, flowManager, activity) {

    override val flowActivity: BaseActivity = activity as BaseActivity
    /**
     * Built lazily on first use, so the tracker receives whatever targetAnalyticData holds at that
     * moment.
     */
    override val logger: AnalyticsEventTracker by lazy {
        AnalyticsEventTracker(
            ViewUtils.component().analyticsWrapper,
            ViewUtils.component().awsManager,
            targetAnalyticData
        )
    }
    private val serverLogger: AnalyticsParams by lazy { AnalyticsParams() }
    /**
     * Only results under REQUEST_KEY are handled; other keys, or a bundle without a
     * ParcelableModel under RESULT_KEY, are ignored.
     */
    private val fragmentResultListener = FragmentResultListener { requestKey, result ->
        when (requestKey) {
            REQUEST_KEY -> {
                result.getParcelable<ParcelableModel>(RESULT_KEY)?.let { fragmentResult ->
                    when (fragmentResult) {
                        is EventEnvelope -> {
                            // The envelope's sequence is put into the params as the block position
                            // before the event is sent to both logger and AnalyticsParams.
                            val params = fragmentResult.params.withBlockPosition(fragmentResult.sequence)
                            sendAnalyticsEvent(fragmentResult.eventType, WidgetsAnalyticsParams(params.map))
                        }
                        is ParamsMap -> {
                            val waiterParams = fragmentResult.params
                            // Common tracker params are combined with the params from the result
                            // and logged as a single named event under "garroro_main".
                            val fullParams = AnalyticsEventTracker.buildCommonParams() + waiterParams
                            val someBikini = Bikini(fullParams)
                            val someAnalyticEvent = NamedType(someBikini, "garroro_main", true)
                            // The flag is set before logging, so it is already true while the
                            // event is being logged.
                            logger.mainEventLogged = true
                            logger.log(someAnalyticEvent)
                        }
                        is AnalyticsData -> {
                            val params = fragmentResult.analyticsData
                            // Clicks go to the local logger as a widget event and to
                            // AnalyticsParams as CLICKED; the AnalyticsMap branch below does the
                            // same with VIEWED.
                            logger.log(WidgetEvent(8, params))
                            AnalyticsParams.sendEvent(ActionType.CLICKED, WidgetsAnalyticsParams(params))
                        }
                        is AccountState -> {
                            // A change in account state re-applies the search button and cart, as
                            // onBackStackChanged does.
                            setGlobalSearch()
                        }
                        is AnalyticsMap -> {
                            val params = fragmentResult.analyticsData
                            logger.log(WidgetEvent(9, params))
                            AnalyticsParams.sendEvent(ActionType.VIEWED, WidgetsAnalyticsParams(params))
                        }
                        is SourceAnalytics -> {
                            val params = WidgetsAnalyticsParams(fragmentResult.analyticsData)
                            // The source of the close is added to the widget params before the
                            // CLOSED event is sent.
                            params += SOURCE_PARAM to fragmentResult.source
                            sendAnalyticsEvent(ActionType.CLOSED, params)
                        }
                        is LaunchUrl -> clickAction(fragmentResult.launchUrl)
                        is TimedPayload -> fragmentResult.payload?.let { payload ->
                            serverLogger.send(
                                flowActivity,
                                MAIN_ERROR_EVENT,
                                STATUS_PARAM to payload.code,
                                CODE_PARAM to (payload.httpCode?.toString() ?: OK_CODE),
                                LOAD_TIME_PARAM to fragmentResult.timeMillis.toString(),
                                TIME_PARAM to Calendar.getInstance().time.formatDate(SERVER_DATE_PATTERN)
                            )
                        }
                        is TimestampEvent -> serverLogger.send(
                            flowActivity,
                            MAIN_LOADING_EVENT,
                            CODE_PARAM to "200",
                            LOAD_TIME_PARAM to fragmentResult.timestamp.toString(),
                            TIME_PARAM to Calendar.getInstance().time.formatDate(SERVER_DATE_PATTERN)
                        )
                    }
                }
            }
        }
    }
    /**
     * Null when the transaction holds no fragments, which makes registerFragmentResultListener do
     * nothing.
     */
    private val lastFragment: Fragment?
        get() = flowManager.beginTransaction().fragments.lastOrNull()

    override val authOption: AuthOption
        get() = AuthOption.NONE

    override val isRestorable: Boolean = true

    /**
     * Relies on declaration order: moduleName reads a string through flowActivity, which is
     * assigned above this line.
     */
    override var targetAnalyticData = TargetAnalyticData(startedFrom = moduleName, navigationItemId = moduleName)
    override val moduleName: String
        get() = flowActivity.getString(R.string.navigation_home)

    /**
     * The listener is a lambda held by this flow, so it is attached again after a restore; here it
     * is bound to the parent flow fragment of the last fragment, not to MainNativeFragment as in
     * start.
     */
    private fun registerFragmentResultListener() {
        val lastFragment = lastFragment
        (lastFragment?.findParentFlowFragment() as? Fragment)?.run {
            val flowManager = this@MainPageNativeFlow.flowManager
            val transaction = flowManager.beginTransaction()
            val requestKey = REQUEST_KEY
            val listener = this@MainPageNativeFlow.fragmentResultListener
            transaction.setFragmentResultListener(requestKey, this, listener)
        }
    }

    /**
     * Returns true only when MainNativeFragment is on top, after restoring the search button and
     * the cart; otherwise the change is left to other handlers.
     */
    override fun onBackStackChanged(): Boolean {
        if (flowManager.last() is MainNativeFragment) {
            flowManager.last()?.findParentHostFragment()?.let {
                it.showGlobalSearch()
                it.setOnSearchClickListener {
                    flowActivity.openGlobalSearch(moduleName, targetAnalyticData)
                }
                findShopCartFeature()?.let { feature -> onShowCart(feature) }
            }
            return true
        }
        return false
    }

    /**
     * Always consumes the back press by closing the flow with false, so back never pops inside
     * this flow.
     */
    override fun onBackPressed(): Boolean {
        flowManager.execute {
            close(false)
        }
        return true
    }

    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)
        registerFragmentResultListener()
    }

    /**
     * Stores the analytics data for later search and navigation calls, then ensures the main
     * fragment exists and listens for its results.
     */
    fun start(
        analyticData: TargetAnalyticData
    ) {
        targetAnalyticData = analyticData
        // Pops the back stack by STACK_KEY with flag 1 before the lookup below decides whether a
        // new fragment must be added.
        flowManager.beginTransaction().popBackStackImmediate(STACK_KEY, 1)
        with(flowManager.beginTransaction()) {
            var fragment = findFragmentByTag(STACK_KEY)
            // A new fragment is given an empty arguments bundle, added to flow_container under
            // STACK_KEY and committed.
            if (fragment == null) {
                fragment = MainNativeFragment()
                fragment.arguments = BundleUtils.newBundle()
                val fragmentTransaction = beginTransaction()
                with(fragmentTransaction) {
                    addToBackStack(STACK_KEY)
                    add(R.id.flow_container, fragment, STACK_KEY)
                    commit()
                }
            }
            // The flow tag is stored only if the fragment has an arguments bundle; a found
            // fragment with null arguments gets none.
            fragment.arguments?.let {
                it.putString("kz.garroro.mobile.core.flow#flowTag", miniAppName)
            }
            // Registered on every start, for a reused fragment as well as a new one.
            flowManager.beginTransaction().setFragmentResultListener(REQUEST_KEY, fragment, fragmentResultListener)
        }
    }

    private fun setGlobalSearch() {
        flowManager.last()?.findParentHostFragment()?.let {
            it.showGlobalSearch()
            it.setOnSearchClickListener {
                flowActivity.openGlobalSearch(moduleName, targetAnalyticData)
            }
            findShopCartFeature()?.let { feature -> onShowCart(feature) }
        }
    }

    private fun sendAnalyticsEvent(actionType: ActionType, params: WidgetsAnalyticsParams) {
        logger.trackEvent(actionType, params)
        AnalyticsParams.sendEvent(actionType, params)
    }

    /**
     * Blank URLs do nothing. The URL is parsed against the environment's main URL, startedFrom is
     * taken from its query or defaults to moduleName, and a deeplink that navigation cannot
     * resolve is silently dropped.
     */
    private fun clickAction(launchUrl: String) {
        if (launchUrl.isNotBlank()) {
            val environment = ViewUtils.component().r
            val deeplink = UrlParser.parse(environment.mainUrl(), launchUrl)
            val startedFrom = deeplink.getQueryParameter(STARTED_FROM_PARAM) ?: moduleName
            val navigationManager = ViewUtils.component().navigation
            val route = navigationManager.resolve(deeplink)
            if (route != null) {
                MiniAppRoute.openRouteSimple(
                    18,
                    flowManager.last()?.getCallerMode(),
                    flowActivity,
                    TargetAnalyticData(startedFrom = startedFrom, navigationItemId = moduleName),
                    route,
                    false
                )
            }
        }
    }

    /**
     * The cart loader starts only if the feature is enabled, a host fragment exists and the
     * payload has a KEY_NAME string; it runs in the top fragment's lifecycleScope, so it is
     * cancelled when that fragment's lifecycle is destroyed.
     */
    private fun onShowCart(shopCartFeature: Feature) {
        val sendPort = ViewUtils.component()
        if (isFeatureEnabled(shopCartFeature)) {
            flowManager.last()?.findParentHostFragment()?.let { parentHostFragment ->
                shopCartFeature.payload?.getStringOrNull(KEY_NAME)?.let {
                    flowManager.last()?.lifecycleScope?.launch {
                        MainPageCacheLoader(sendPort, it, parentHostFragment, shopCartFeature, this@MainPageNativeFlow).load()
                    }
                }
            }
        }
        // Logged whether or not the feature is enabled, with the experiment branch, which may be
        // null.
        logger.log(
            AnalyticsEvent(
                shopCartFeature.experiment?.branch,
                27
            )
        )
    }

    companion object {
        private const val DEFAULT_EXPIRE_DATE = 30L * 24 * 60 * 60 * 1000

        private const val REQUEST_KEY = "kz.garroro.feature_main_native.shared.MainNativeHelper#requestKey"
        private const val STACK_KEY = "kz.garroro.feature_main_native.shared.MainNativeHelper#MainNativeStack"
        private const val RESULT_KEY = "kz.garroro.feature_main_native.shared.MainNativeHelper#resultKey"

        private const val SOURCE_PARAM = "source"
        private const val CODE_PARAM = "code"

        private const val MAIN_ERROR_EVENT = "main_native_error"
        private const val MAIN_LOADING_EVENT = "native_main_load"
        private const val STATUS_PARAM = "status"
        private const val TIME_PARAM = "time"
        private const val LOAD_TIME_PARAM = "loadTime"
        private const val STARTED_FROM_PARAM = "startedFrom"
        /**
         * Sent as the code value when a failing payload has no httpCode.
         */
        private const val OK_CODE = "O"
        /**
         * Gives a timestamp with milliseconds and a numeric zone offset for the server events.
         */
        private const val SERVER_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"

        /**
         * Used as the feature name that findShopCartFeature matches.
         */
        private const val SHOP_CART_URL = "shopCartUrl"
        private const val KEY_NAME = "keyName"

        /**
         * Returns the first feature named SHOP_CART_URL in the "mainMiniapp" list, or null when
         * there is none.
         */
        private fun findShopCartFeature(): Feature? = ViewUtils.component().appSettings.getFeatures("mainMiniapp").find { it.name == SHOP_CART_URL }
    }
}
