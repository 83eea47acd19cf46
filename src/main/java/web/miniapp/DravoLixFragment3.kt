package web.miniapp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import analytics9.TargetAnalyticData
import app.base3.ExtraCookieConfigs
import app.bridge2.UrlConfig
import app.chat.model2.DeepLink2
import app.error.StateCallback
import app.model4.CookieConfig
import app.model4.FlowConfiguration
import app.model4.WebConfigurationMiniApp
import app.parcel17.FullScreenModeConfig
import app.timeout.BaseWebPageFragment3
import app.webview.permissions.DravoLixChromeClient
import app.webview.permissions.FragmentStringHolder
import app.webview.permissions.FragmentUrlHolder
import app.webview.permissions.LocationPermissionHelper
import app.webview.permissions.ValueCallbackHolder
import cookies.WebCookieStore
import imagepicker.ImagePickerHost
import kotlinx.coroutines.launch
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable
import kz.garroro.core_base.views.AnimatedProgressBar
import kz.garroro.mobile.common_webview.WebPageView3
import kz.garroro.web.webview.flow.DravoLixFlow3
import miniapp.core.MiniAppRoute

/**
 * The mini apps' web page. DravoLixFlow3 starts it with the page URL, the flow configuration, the
 * mini app name, the full-screen mode, the analytics data and the extra cookies in its arguments
 * (the ARG_* keys). The page's chrome/client callbacks go to [DravoLixChromeClient]; the page ends
 * a mini app call through [handleFinishResult], which hands the result to the activity's fragment
 * result listeners under the request key the result names.
 *
 * The small callbacks (the flow lookup, the back press, the SMS reader stop, the lazy helpers) are
 * the [DravoLixAction] bodies, picked by their action id.
 */
class DravoLixFragment3 : BaseWebPageFragment3(), ImagePickerHost {

    companion object {
        const val ARG_URL = "kz.garroro.web.webview.presentation.DravoLixFragment3#url"
        const val ARG_CONFIG = "kz.garroro.web.webview.presentation.DravoLixFragment3#config"
        const val ARG_MINI_APP_NAME = "kz.garroro.web.webview.presentation.DravoLixFragment3#miniAppName"
        const val ARG_FULL_SCREEN_MODE = "kz.garroro.web.webview.presentation.DravoLixFragment3#fullScreenMode"
        const val ARG_TARGET_ANALYTIC_DATA = "kz.garroro.web.webview.presentation.DravoLixFragment3#targetAnalyticData"
        const val ARG_EXTRA_COOKIES = "kz.garroro.web.webview.presentation.DravoLixFragment3#extraCookies"

        /** The result's entry naming the request key its listeners wait on. */
        const val KEY_REQUEST_ON_FINISH = "DravoLixFragment3#requestKeyOnFinish"

        /** Request code of the page's file chooser (see DravoLixChromeClient.onShowFileChooser). */
        const val REQUEST_FILE_CHOOSER = 102
    }

    /** The top bar holding the nav bar (R.id.nav_bar); null while there is no view. */
    class Binding(val root: View, val topBar: View)

    var binding: Binding? = null
        private set

    /** The page to open (arguments, read in onCreate). */
    @JvmField
    var pageUrl: DeepLink2? = null

    @JvmField
    var flowConfig: FlowConfiguration? = null

    /** The web page settings of the mini app (cookies, landing URL, progress bar, header). */
    @JvmField
    var webConfig: WebConfigurationMiniApp? = null

    @JvmField
    var miniAppName: String? = null

    @JvmField
    var targetAnalyticData: TargetAnalyticData? = null

    private var fullScreenMode: FullScreenModeConfig? = null

    private var extraCookies: ExtraCookieConfigs? = null

    /** The flow this page belongs to (null when the fragment is not in a DravoLixFlow3). */
    override val flow: DravoLixFlow3? by lazy { DravoLixAction(this, 4).invoke() as DravoLixFlow3? }

    /** The page's JS callback waiting for the SMS code; cleared when the SMS reader stops. */
    @JvmField
    var pendingCallback: String? = null

    /** The running SMS reader (consent or retriever), stopped by the stop action. */
    @JvmField
    var stateCallback: StateCallback? = null

    /** The page shown, under the name the page callbacks use. */
    val webPage: WebPageView3?
        get() = webPageView

    /** The unavailable state shown over the page when it fails. */
    val errorView: DsUnavailable?
        get() = unavailableView

    /** True from a load start until the page becomes visible. */
    var isLoading: Boolean = false

    internal val smsState: FragmentStringHolder by lazy { DravoLixAction(this, 10).invoke() as FragmentStringHolder }

    internal val smsProcessDelegateLazy: Lazy<FragmentUrlHolder> =
        lazy { DravoLixAction(this, 14).invoke() as FragmentUrlHolder }

    /** Holds the page's pending file chooser callback until the chosen files come back. */
    val fileChooserDelegateLazy: Lazy<ValueCallbackHolder> = lazy { ValueCallbackHolder() }

    /** The page's pending geolocation prompt and the permissions it asks for. */
    internal val geolocationState: LocationPermissionHelper by lazy { LocationPermissionHelper() }

    private val chromeClient: DravoLixChromeClient by lazy { DravoLixAction(this, 9).invoke() as DravoLixChromeClient }

    private val backPressCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // Not taken by the page: the flow goes back, or else the activity.
            if (!onBackPressedOverride()) {
                isEnabled = false
                if (flow?.onBackPressed() != true) {
                    DravoLixAction(this@DravoLixFragment3, 2).invoke()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: Bundle()
        pageUrl = args.getString(ARG_URL)?.let { DeepLink2(Uri.parse(it)) }
        flowConfig = BundleCompat.getParcelable(args, ARG_CONFIG, FlowConfiguration::class.java)
        webConfig = flowConfig?.webPageConf
        miniAppName = args.getString(ARG_MINI_APP_NAME)
        targetAnalyticData = BundleCompat.getParcelable(args, ARG_TARGET_ANALYTIC_DATA, TargetAnalyticData::class.java)
        fullScreenMode = BundleCompat.getParcelable(args, ARG_FULL_SCREEN_MODE, FullScreenModeConfig::class.java)
        extraCookies = BundleCompat.getParcelable(args, ARG_EXTRA_COOKIES, ExtraCookieConfigs::class.java)
        log.debug(DravoLixAction(this, 1).invoke() as String)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.fragment_dravolix3, container, false)
        binding = Binding(root, root.findViewById(R.id.top_bar))
        navBar = root.findViewById<DsNavBar2>(R.id.nav_bar)
        webPageView = root.findViewById(R.id.mini_app_web_page)
        unavailableView = root.findViewById(R.id.mini_app_unavailable)
        progressBar = root.findViewById<AnimatedProgressBar>(R.id.mini_app_progress)
        pageConfig = webConfig
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
        fullScreenMode?.let { configureFullScreenMode(it) }
        updateNavBarVisibility()
        webPageView?.let { page ->
            page.actor = actor
            page.setDelegate(chromeClient)
            if (!webViewState.isEmpty) {
                page.webView?.restoreState(webViewState)
            } else {
                extraCookies?.let { extra ->
                    val target = pageUrl?.toString()
                    if (target != null) {
                        CookieManager.getInstance().let { manager ->
                            extra.extraCookies.forEach { (name, value) ->
                                manager.setCookie(target, "${extra.cookiePrefix.orEmpty()}$name=$value")
                            }
                        }
                    }
                }
                pageUrl?.let { url ->
                    syncCookiesForUrl(url, webConfig?.cookieConfig)
                    loadPage(url)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch { WebPageLifecycleCoroutine() }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        DravoLixAction(this, 5).invoke()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_FILE_CHOOSER) {
            // The page gets the chosen files, or null when the chooser was cancelled.
            val holder = fileChooserDelegateLazy.value
            val uris = if (resultCode == Activity.RESULT_OK) {
                WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                    ?: data?.data?.let { arrayOf(it) }
            } else {
                null
            }
            holder.valueCallback?.onReceiveValue(uris)
            holder.valueCallback = null
            return
        }
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun applyPageStyle(config: UrlConfig) {
        updateNavBarVisibility()
    }

    /** Loads [url] into the page. */
    fun loadPage(url: DeepLink2) {
        isLoading = true
        currentPage = url.toString()
        webPageView?.loadUrl(url)
        setBackPressEnabled(true)
    }

    /** Hides the progress line and the loading views (skeleton, splash). */
    fun resetPage() {
        progressBar?.visibility = View.GONE
        hideLoadingViews(animated = true)
    }

    /** Shows the unavailable state: the server texts when [isGlobal], the default ones otherwise. */
    fun showErrorState(closeType: String, isGlobal: Boolean) {
        isLoading = false
        showUnavailable(closeType, isGlobal)
    }

    /** The nav bar is hidden when the mini app's page config hides the header. */
    fun updateNavBarVisibility() {
        val hidden = webConfig?.hideHeader == true
        viewLifecycleOwner.lifecycleScope.launch { NavBarVisibilityCoroutine(hidden) }
    }

    /** Opens [url] outside the app (browser, dialer). */
    fun openExternalLink(url: DeepLink2) {
        openExternalUrl(url)
    }

    /** True when [route] is opened as its own screen, false when the page keeps it. */
    fun handleMiniAppRoute(route: MiniAppRoute, url: DeepLink2): Boolean = shouldHandleUrl(route, url)

    /** Opens the screen of [route]; with [closeCurrent] this page is closed after it. */
    fun openTargetScreen(route: MiniAppRoute, closeCurrent: Boolean) {
        val activity = activity ?: return
        route.launch(activity, targetAnalyticData ?: TargetAnalyticData())
        if (closeCurrent) {
            DravoLixAction(this, -1).invoke()
        }
    }

    /** Sets the cookies of [cookieConfig] (region, default and KSP cookies) for [url]. */
    fun syncCookiesForUrl(url: DeepLink2, cookieConfig: CookieConfig?) {
        val target = url.toString()
        val cookies = buildList {
            cookieConfig?.regionCookie?.let { add(target to it) }
            cookieConfig?.kspCookies?.forEach { add(target to it) }
        }
        val defaults = cookieConfig?.defaultCookies.orEmpty().map { target to it }
        val manager = CookieManager.getInstance()
        WebCookieStore.getOrCreate(manager).applyCookies(cookies, defaults)
        manager.flush()
    }

    /** An event of the mini apps' event bus, handed to the page as a JS event. */
    fun onWebEvent(event: Any) {
        webPageView?.evaluateJs(
            "window.dispatchEvent(new CustomEvent('miniAppEvent', {detail: ${org.json.JSONObject.quote(event.toString())}}))"
        )
    }

    /** Back inside the page's history; false (not taken) when the page has nothing to go back to. */
    override fun onBackPressedOverride(): Boolean {
        val webView = webPageView?.webView
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return false
    }

    fun setBackPressEnabled(enabled: Boolean) {
        backPressCallback.isEnabled = enabled
    }

    fun showToast(text: String) {
        context?.let { Toast.makeText(it, text, Toast.LENGTH_LONG).show() }
    }

    /**
     * Ends the mini app call: [result] goes to the activity's fragment result listeners under the
     * request key it names (KEY_REQUEST_ON_FINISH), then the mini app is closed.
     */
    fun handleFinishResult(result: Bundle) {
        val requestKey = result.getString(KEY_REQUEST_ON_FINISH) ?: return
        activity?.supportFragmentManager?.setFragmentResult(requestKey, result)
        DravoLixAction(this, -1).invoke()
    }
}
