/*
 * Hosts one web screen as a flow. initConfiguration stores the flow configuration, target link,
 * container mode, caller bundle and cookie configs. start then records the analytics data and adds
 * a DravoLixFragment3 whose arguments are built from those fields, so initConfiguration must run
 * first or the fragment gets null URL and configuration. onSaveState and onRestoreState carry the
 * configuration, target, module name and redirect patterns across recreation under the companion
 * keys. Back presses are always consumed: either the top screen is popped or the parent fragment
 * manager's back stack is.
 */
package kz.garroro.web.webview.flow

import app.fragment3.ExecuteScope
import android.net.Uri
import android.os.Build
import android.os.Bundle
import app.analytics12.EventDispatcher
import app.analytics2.AnalyticsTracker
import analytics9.TargetAnalyticData
import kz.garroro.mobile.core.AuthOption
import app.aws.AwsManager
import app.base3.ExtraCookieConfigs
import app.chat.model2.AppUtils
import app.chat.model2.DeepLink2
import app.di.WebDependencies
import app.flow.base.BaseFlow
import app.model4.EnablableItem
import app.model4.FlowConfiguration
import app.model4.WebConfigurationMiniApp
import navigation.addFragmentWithTag
import kk.FlowUtils.logFor
import app.webconfig.buildFullScreenMode
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.flow.transaction.backStackCount
import miniapp.core.RouteDefaults
import web.miniapp.DravoLixFragment3

class DravoLixFlow3 constructor(
    miniAppName: String,
    flowManager: FlowManager,
    activity: FlowActivity
) : BaseFlow(miniAppName, flowManager, activity) {

    var webConfigurationMiniApp: WebConfigurationMiniApp? = null
        private set

    var flowConfiguration: FlowConfiguration? = null
        private set

    /**
     * Built during construction, when flowModuleName is still null, so both sources are null until
     * start replaces the whole object.
     */
    override var targetAnalyticData: TargetAnalyticData =
        TargetAnalyticData(startedFrom = moduleName, innerSource = moduleName)

    private var flowModuleName: String? = null
    override val moduleName: String? get() = flowModuleName

    override val authOption: AuthOption
        get() = AuthOption.NONE

    /**
     * The dispatcher is created on first access with the targetAnalyticData current at that
     * moment; a later reassignment does not reach an already created dispatcher.
     */
    override val logger: EventDispatcher by lazy {
        val analyticsWrapper: AnalyticsTracker = WebDependencies.get().analyticsWrapper()
        val awsManager: AwsManager = WebDependencies.get().awsManager()
        EventDispatcher(
            analyticsWrapper,
            awsManager,
            targetAnalyticData
        )
    }

    var redirectUrlPatterns: List<DeepLink2> = listOf()
        private set

    private var targetUrl: DeepLink2? = null
    private var bundle: Bundle? = null
    private var extraCookieConfigs: ExtraCookieConfigs? = null

    private fun initAnalytics(analyticData: TargetAnalyticData) {
        targetAnalyticData = analyticData
    }

    fun initConfiguration(
        targetUrl: DeepLink2?,
        flowConfiguration: FlowConfiguration,
        containerMode: EnablableItem? = null,
        bundle: Bundle? = null,
        extraCookieConfigs: ExtraCookieConfigs? = null
    ) {
        this.flowConfiguration = flowConfiguration
        webConfigurationMiniApp = flowConfiguration.webPageConf
        this.targetUrl = targetUrl
        this.flowModuleName = flowConfiguration.moduleName
        // Each pattern string is parsed with AppUtils.parseDeepLink; a missing route configuration
        // or a null pattern list both give an empty list.
        this.redirectUrlPatterns = flowConfiguration.routeConfigurations?.let { routeConfiguration ->
            routeConfiguration.redirectUrlPatterns?.map {
                AppUtils.parseDeepLink(it)
            }
        } ?: listOf()
        flowContainerMode = containerMode
        this.bundle = bundle
        this.extraCookieConfigs = extraCookieConfigs
    }

    fun start(analyticData: TargetAnalyticData) {
        initAnalytics(analyticData)
        startFragment(targetUrl)
    }

    override fun onBackPressed(): Boolean {
        // With two or more entries the top screen is popped; with exactly one (or none) the
        // request goes to the parent fragment manager of the last fragment.
        if (flowManager.backStackCount > 1) {
            flowManager.execute { disableBackPress(this) }
        } else runCatching {
            flowManager.last()?.parentFragmentManager?.popBackStack()
        }
        return true
    }

    override fun onBackStackChanged(): Boolean = true

    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)

        // A missing key leaves the configuration and web config as they were, while a missing
        // module name below overwrites flowModuleName with null.
        state.getParcelable<FlowConfiguration>(PARAM_CONFIG)?.let {
            flowConfiguration = it
            webConfigurationMiniApp = it.webPageConf
        }

        // The target was saved as a string, so it is rebuilt here through Uri.parse.
        state.getString(PARAM_TARGET)?.let { targetUrl = DeepLink2(Uri.parse(it)) }
        flowModuleName = state.getString(PARAM_MODULE_NAME)
        // API 34 and up uses the typed getter; API 33 reads the untyped array and casts each
        // element; a missing array keeps the current patterns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val urlHolders = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                state.getParcelableArray(PARAM_REDIRECT_URLS, DeepLink2::class.java)
            else state.getParcelableArray(PARAM_REDIRECT_URLS)
            urlHolders?.let {
                this.redirectUrlPatterns = List(it.size) { index -> it[index] as DeepLink2 }
            }
        } else this.redirectUrlPatterns = state.getParcelableArray(PARAM_REDIRECT_URLS)?.toList()
                as? List<DeepLink2> ?: redirectUrlPatterns
    }

    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)
        state.putParcelable(PARAM_CONFIG, flowConfiguration)
        // Saved as a string because onRestoreState rebuilds it from a Uri.
        state.putString(PARAM_TARGET, targetUrl?.toString())
        state.putString(PARAM_MODULE_NAME, flowModuleName)
        state.putParcelableArray(PARAM_REDIRECT_URLS, redirectUrlPatterns.toTypedArray())
    }

    private fun startFragment(url: DeepLink2?) {
        logFor(this).debug("targetUrl = $url")
        flowManager.execute {
            setAnimated(false)
            val urlStr = url?.toString()
            val targetMiniAppName = miniAppName
            val config = flowConfiguration
            val analyticData = targetAnalyticData
            val webConfig = webConfigurationMiniApp
            // The sheet flag is null when no container mode is set, otherwise the result of
            // RouteDefaults.hasSheet for it.
            val fsModeConfig = buildFullScreenMode(
                url,
                webConfig,
                flowContainerMode?.let(RouteDefaults::hasSheet)
            )
            val extra = extraCookieConfigs
            val params = bundle
            addFragmentWithTag(
                DravoLixFragment3().apply {
                    // When the caller gave a bundle, its own keys are kept and that same Bundle
                    // object receives the fragment keys, overwriting any with equal names.
                    arguments = (params ?: Bundle()).apply {
                        putString("kz.garroro.web.webview.presentation.DravoLixFragment3#url", urlStr)
                        putParcelable("kz.garroro.web.webview.presentation.DravoLixFragment3#config", config)
                        putString("kz.garroro.web.webview.presentation.DravoLixFragment3#miniAppName", targetMiniAppName)
                        putParcelable("kz.garroro.web.webview.presentation.DravoLixFragment3#fullScreenMode", fsModeConfig)
                        putParcelable("kz.garroro.web.webview.presentation.DravoLixFragment3#targetAnalyticData", analyticData)
                        putInt(null, -1)
                        // The cookie key is only written when configs were given, so the fragment
                        // sees the key absent rather than null.
                        extra?.let {
                            putParcelable("kz.garroro.web.webview.presentation.DravoLixFragment3#extraCookies", it)
                        }
                    }
                }
            )
        }
    }

    companion object {
        /** The back step of a web flow with more than one screen: its top screen goes (PaymentFlowFactory kind 23). */
        @JvmStatic
        fun disableBackPress(scope: ExecuteScope) {
            scope.pop(false)
        }

        /**
         * These keys must stay as they are, because onRestoreState can only read back what
         * onSaveState wrote under the same strings.
         */
        private const val PARAM_CONFIG = "kz.garroro.mobile.core.web.partners.view.PartnersWebPageFragment#Config"
        private const val PARAM_TARGET = "kz.garroro.mobile.core.web.partners.view.PartnersWebPageFragment#Target"
        private const val PARAM_MINI_APP_NAME = "kz.garroro.mobile.core.web.partners.view.PartnersWebPageFragment#miniAppName"
        private const val PARAM_MODULE_NAME = "kz.garroro.mobile.core.web.partners.view.PartnersWebPageFragment#moduleName"
        private const val PARAM_REDIRECT_URLS = "kz.garroro.mobile.core.web.partners.view.PartnersWebPageFragment#redirectUrls"
    }
}
