/*
 * Runs a web mini-app as a flow. initConfiguration copies the page configuration, target
 * destination, module name, parsed redirect patterns, container mode and bundle into fields. After
 * that, start records analytics and opens the first fragment for the target through the flow
 * manager. onSaveState and onRestoreState carry the config, target, name, module name and redirect
 * patterns across process death under fixed keys. Back presses are always consumed: the flow pops
 * inside its own back stack, defers to a tabbed activity at a tab root, or pops the parent
 * fragment manager.
 */
package kz.garroro.web.webview_impl.flow

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import logging.Logger as FlowLogger
import app.model4.FlowConfiguration
import app.model4.WebConfigurationMiniApp as WebPageConfig
import hm.UrlParser as UrlPatternParser
import go.AnalyticData
import app.flow.base.BaseFlow
import hm.toDestination
import hw.TabbedActivity
import kk.FlowUtils
import kw0.CallerMode
import miniapp.core.RouteDefaults
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import matching.ReaderUtils
import qo.Destination
import qv0.OpenFragmentTransaction
import kz.garroro.mobile.core.AuthOption
import v30.ActorFragment
import app.parcel17.FullScreenMode
import app.parcel17.FullScreenModeConfig

class DravoLixFlow3(
    tag: String,
    flowManager: FlowManager,
    activity: FlowActivity,
) : BaseFlow(
    tag,
    flowManager,
    activity
) {

    var webConfigurationMiniApp: WebPageConfig? = null
        private set
    private var targetUrl: Destination? = null
    override var miniAppName = ""
    private var flowModuleName: String? = null
    var redirectUrlPatterns: List<Destination> = emptyList()
        private set
    var flowConfiguration: FlowConfiguration? = null
        private set
    var bundle: Bundle? = null
    override var isRootFlow = false

    /**
     * When this initializer runs, flowModuleName is still null, so moduleName yields null for both
     * fields. start later replaces this value with the data it is given.
     */
    override var targetAnalyticData = AnalyticData(moduleName, navigationItemId = moduleName)

    override val logger: FlowLogger by lazy { logger<DravoLixFlow3>() }

    override val moduleName: String?
        get() = flowModuleName

    /**
     * Fields are only overwritten where the saved state has a value, except miniAppName, which
     * becomes "" when its key is missing.
     */
    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)
        state.getParcelable<WebPageConfig>(PARAM_CONFIG)
            ?.let { webConfigParam -> webConfigurationMiniApp = webConfigParam }

        val targetUrl = state.getString(PARAM_TARGET)
        if (targetUrl != null) {
            this.targetUrl = targetUrl.toDestination()
        }
        miniAppName = state.getString(PARAM_MINI_APP_NAME).orEmpty()
        flowModuleName = state.getString(PARAM_MODULE_NAME)
        // On API 34 and up the typed getter is used. On API 33 the untyped one is used, and each
        // element is cast to Destination.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val parcelables = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                state.getParcelableArray(PARAM_REDIRECT_URLS, Destination::class.java)
            } else {
                state.getParcelableArray(PARAM_REDIRECT_URLS)
            }
            parcelables?.map { it as Destination }?.let { redirectUrlPatterns = it }
        } else {
            (state.getParcelableArray(PARAM_REDIRECT_URLS)?.toList() as? List<Destination>)
                ?.let { redirectUrlPatterns = it }
        }
    }

    /**
     * flowConfiguration and bundle are not written here. Only the fields read back in
     * onRestoreState are saved.
     */
    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)
        state.run {
            putParcelable(PARAM_CONFIG, webConfigurationMiniApp)
            putString(PARAM_TARGET, targetUrl?.toString())
            putString(PARAM_MINI_APP_NAME, miniAppName)
            putString(PARAM_MODULE_NAME, flowModuleName)
            putParcelableArray(PARAM_REDIRECT_URLS, redirectUrlPatterns.toTypedArray())
        }
    }

    /**
     * Example: with one entry on the back stack that is a tab fragment, control goes to the tabbed
     * activity and the method returns true, even when the activity is not a TabbedActivity.
     */
    override fun onBackPressed(): Boolean {
        if (flowManager.backStackCount() <= 1) {
            val fragment = flowManager.last() as? ActorFragment
            if (fragment?.isTabFragment == true) {
                (flowActivity as? TabbedActivity)?.onTabBackPressed()
                return true
            }
        }

        if (flowManager.backStackCount() > 1) {
            flowManager.execute { pop(false) }
        } else {
            // Any exception from popping the parent manager is swallowed, and the press still
            // counts as handled.
            runCatching {
                flowManager.last()?.parentFragmentManager?.popBackStack()
            }
        }
        return true
    }

    /**
     * Always reports the back stack change as handled.
     */
    override fun onBackStackChanged() = true

    override val authOption: AuthOption
        get() = AuthOption.NONE

    /**
     * Call initConfiguration first. Otherwise the fragment opens with whatever targetUrl holds,
     * which may be null.
     */
    fun start(analyticData: AnalyticData) {
        initAnalytics(analyticData = analyticData)
        startFragment(targetUrl)
    }

    fun initConfiguration(
        targetUrl: Destination?,
        flowConfiguration: FlowConfiguration,
        miniAppName: String? = null,
        containerMode: CallerMode? = null,
        bundle: Bundle? = null
    ) {
        this.flowConfiguration = flowConfiguration
        webConfigurationMiniApp = flowConfiguration.webPageConf
        this.targetUrl = targetUrl
        this.miniAppName = miniAppName.orEmpty()
        flowModuleName = flowConfiguration.moduleName
        // Each redirect pattern string is parsed into a Destination. A missing route configuration
        // or pattern list gives an empty list.
        redirectUrlPatterns = flowConfiguration.routeConfigurations?.redirectUrlPatterns?.map(UrlPatternParser::parse)
            ?: emptyList()
        flowContainerMode = containerMode
        this.bundle = bundle
    }

    private fun initAnalytics(analyticData: AnalyticData) {
        targetAnalyticData = analyticData
    }

    /**
     * @param url can be indicated in [DravoLixFlow3.initConfiguration]
     */
    private fun startFragment(url: Destination?) {
        FlowUtils.log(this).debug("targetUrl = $url")
        flowManager.execute(
            OpenFragmentTransaction(
                11,
                url,
                this
            )
        )
    }

    /**
     * Example: if the URL matches a full-screen pattern and the container mode has a sheet, the
     * result is TOP. A match with no sheet, or a null mode, gives BOTH. A null URL, a null config
     * or an empty pattern list gives DISABLED.
     */
    fun getFullScreenModeConfig(url: Destination?, webPageConf: WebPageConfig?) : FullScreenModeConfig {
        val patterns = webPageConf?.fullScreenUrlPatterns?.takeIf(Collection<*>::isNotEmpty)
        val matchedPattern = if (patterns != null && url != null) {
            ReaderUtils.findMatch(url.toString(), patterns)
        } else {
            null
        }
        val fullScreenMode = if (matchedPattern != null) {
            flowContainerMode?.takeIf { RouteDefaults.hasSheet(it) }
            ?.let {
                FullScreenMode.TOP
            } ?: FullScreenMode.BOTH
        } else {
            FullScreenMode.DISABLED
        }
        return FullScreenModeConfig(fullScreenMode)
    }

    /**
     * The parent's back stack is popped before the result bundle is stored in flowResult.
     */
    fun fireResult(parentFragment: Fragment, bundle: Bundle) {
        parentFragment.parentFragmentManager.popBackStack()
        flowResult = bundle
    }

    companion object {

        /**
         * Saved state is read back with these exact keys, so changing one loses that value on
         * restore.
         */
        private const val PARAM_CONFIG =
            "kz.garroro.mobile.core.web.partners.view.PartnersWebPageFragment#Config"

        private const val PARAM_TARGET =
            "kz.garroro.mobile.core.web.partners.view.PartnersWebPageFragment#Target"

        private const val PARAM_MINI_APP_NAME =
            "kz.garroro.mobile.core.web.partners.view.PartnersWebPageFragment#miniAppName"

        private const val PARAM_MODULE_NAME =
            "kz.garroro.mobile.core.web.partners.view.PartnersWebPageFragment#moduleName"

        private const val PARAM_REDIRECT_URLS = "kz.garroro.mobile.core.web.partners.view.PartnersWebPageFragment#redirectUrls"
    }
}
