/*
 * Hosts a web page inside a fragment, with a skeleton placeholder drawn in Compose while the page
 * loads and a pull gesture that moves a scroll container. Most bridge and page callbacks are empty
 * defaults for subclasses to override, while the JS callback, token, URL and cookie helpers read
 * the lazily built flow configuration. Subclasses provide the web page view, the Compose host and
 * the scroll container. setupWebView builds the skeleton and the web view and wires the JS bridge
 * to this fragment. startSetup later detaches the page view, drops the skeleton and attaches the
 * pull listeners to every view in scrollableViews.
 */
package app.webscroll

import accessibility.isAccessibilityEnabled
import app.analytics.event3.AnalyticsPayload
import android.os.Bundle
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import app.base5.BaseFragment
import app.blocks.SkeletonBlock
import bridge.BridgeCallback
import bridge.JsHost
import delegates.WebPageViewDelegate
import composeutils.compose
import cookies.CookieProvider
import cookies.TokenProvider
import cookies.WebCookieStore
import dimens.pt
import app.parcel17.FullScreenMode
import app.timeout.JsBridge
import app.bridge2.JSData
import app.bridge2.UrlConfig
import app.cache3.JsFunctionsController
import app.json.JSObject
import kotlinx.coroutines.launch
import kz.garroro.mobile.common_webview.WebPageView3
import app.chat.model2.AppUtils
import app.chat.model2.DeepLink2
import app.payments2.PaymentHelpers
import app.enums.SkeletonNavBar
import app.enums.SkeletonPage
import viewutils.addEmptyView
import viewutils.removeFromParent
import app.model4.FlowConfiguration
import kotlin.jvm.internal.Ref

abstract class BaseWebPageFragment : BaseFragment(),
    BridgeCallback, TokenProvider, JsHost {

    /**
     * Skeleton view added by setupWebView. It is null when no skeleton is shown or after
     * removeComposeView.
     */
    private var composeView: ComposeView? = null
    /**
     * actionRunner() runs once, on first access. Every later read of config sees that same object.
     */
    private val configHolder by lazy { actionRunner() }
    /**
     * Views that get the shared pull listener in setupPullToDismiss, so they must be added before
     * startSetup runs.
     */
    val scrollableViews = ArrayList<View>()

    abstract fun getWebPageView(): WebPageView3?

    abstract fun getComposeHost(): LinearLayout?

    abstract fun getScrollContainer(): LinearLayout?

    val config
        get() = configHolder as FlowConfiguration?

    override fun onParamsMap(params: Map<String, String>?) {}

    override fun onParamsReceived(params: UrlConfig) {}

    override fun attachBridge(hostBridge: JsHost?, jsData: JSData?) {}

    override fun putJsResult(jsObject: JSObject, functionName: String) {}

    override fun getJsResult(functionName: String): JSObject? = null

    override fun getMiniAppName(): String? = null

    override fun onCheckResult(checkId: String, jsObjectName: String?) {}

    override fun onVerificationResult(verificationId: String, resultCode: String?, level: String?) {}

    override fun onHeightChanged(height: String) {}

    override fun onVisibilityChanged(visible: Boolean) {}

    override fun onLocationChanged(latitude: Double, longitude: Double) {}

    override fun onDataEvent(data: AnalyticsPayload) {}

    override fun onUrlEvent(url: String, eventName: String?) {}

    override fun onPageAction(action: String?) {}

    /**
     * Calls the page function named by callId with state and data as two single-quoted string
     * arguments. Nothing is sent when callId is null.
     */
    override fun invokeJsCallback(data: JSObject?, state: String, callId: String?) {
        if (callId != null) {
            // Escape values so they stay inside the quoted JS arguments
            val escape = { value: String? -> value?.replace("\\", "\\\\")?.replace("'", "\\'") }
            // Backslashes are escaped before quotes. Otherwise the backslash added for a quote
            // would be doubled, so a'b becomes a\'b and not a\\'b.
            getWebPageView()?.evaluateJs(
                String.format("%s('%s','%s')", callId, escape(state), escape(data?.toString()))
            )
        }
    }

    override fun sendParamsToJs(
        state: String,
        callId: String?,
        params: Array<out Pair<String, String?>>
    ) {
        // LinkedHashMap keeps the caller's key order. Pairs with null values are dropped, so
        // ("a","1"),("b",null) gives {a:1}.
        val args = LinkedHashMap<String, String>()
        for ((key, value) in params) {
            if (value != null) {
                args[key] = value
            }
        }

        dispatchJsCallback(JSObject(args), state, callId)
    }

    override fun onCancel() {}

    override fun onDataReceived(data: AnalyticsPayload, url: String?) {}

    /**
     * Returns the cookie header for the page's current URL. It returns null when the
     * configuration, its web page settings or the shouldAddCookiesToRequest flag is missing.
     */
    override fun getToken(): String? {
        val config = config ?: return null
        val webPageConfig = config.webPageConf ?: return null

        if (!webPageConfig.shouldAddCookiesToRequest) return null

        val url = getWebPageView()?.url?.uri.toString()

        return WebCookieStore.instance?.cookieManager?.getCookie(url)
    }

    // Start

    override fun onPageFinished() {}

    override fun onPageReady() {}

    override fun startSetup() {
        // Runs in the view lifecycle scope, so it is cancelled with the view. The page view is
        // detached and the skeleton removed before the pull handling is set up.
        viewLifecycleOwner.lifecycleScope.launch {
            getWebPageView()?.removeFromParent()
            removeComposeView()
            setupPullToDismiss()
        }
    }

    override fun onPageResume() {}

    override fun onPagePause() {}

    // UI

    fun removeComposeView() {
        // Hides and detaches the skeleton, then clears the reference. It does nothing when no
        // skeleton exists.
        composeView?.apply {
            visibility = View.GONE
            (parent as? ViewGroup)?.removeView(this)
            composeView = null
        }
    }

    fun fallbackToEmptyState() {
        getWebPageView()?.addEmptyView()
        removeComposeView()
    }

    fun setupWebView(delegate: WebPageViewDelegate) {
        // The value checked by the elvis operator is the last getWebPageView()?.also, so the empty
        // state is also shown when the context or the page view is null, not only when config is.
        config?.let {
            context?.let { context ->
                config?.webPageConf?.skeleton
                    ?.let { skeleton ->
                        val json = JSObject(skeleton)
                        // The skeleton settings are a JSON string. Blocks fall back to
                        // SkeletonBlock.DEFAULT entries, and the navBar object is built by its
                        // factory.
                        val blocks = json.getList("blocks", SkeletonBlock.DEFAULT) as ArrayList<SkeletonBlock>
                        val timeout = json.getInt("timeout")
                        val navBar = json.getObject("navBar", SkeletonNavBar.FACTORY) as SkeletonNavBar
                        val animDuration = json.getInt("animDuration")
                        SkeletonPage(timeout, navBar, animDuration, blocks)
                    }
                    ?.let { skeletonPage ->
                        composeView = context.compose(
                            skeletonPage.toUiModel(
                                FullScreenMode.DISABLED,
                                0,
                                0,
                                false,
                                skeletonPage.navBar?.hasTitle ?: false,
                                config?.webPageConf?.title
                            ),
                            null,
                            null
                        ).apply {
                            // -1 is MATCH_PARENT for both width and height, so the skeleton fills
                            // the host below an 8.pt top margin.
                            layoutParams = ViewGroup.MarginLayoutParams(
                                -1,
                                -1
                            ).also { it.topMargin = 8.pt }
                            getComposeHost()?.addView(this)
                        }
                    }
            }
            // The actor is set before createWebView, and the controller later reads it back from
            // the page view.
            context?.let { context ->
                getWebPageView()?.let { webPageView ->
                    webPageView.actor = actor
                    webPageView.createWebView(context)
                }
                getWebPageView()?.also { webPageView ->
                    val jsFunctionsController = JsFunctionsController(
                        webPageConf = config?.webPageConf,
                        context = this,
                        actor = webPageView.actor,
                        bridgeCallback = this,
                        jsHost = this,
                        tokenProvider = this
                    )
                    // The fragment serves as bridge callback, JS host and token provider for calls
                    // made from page JavaScript through this interface.
                    val jsBridge = JsBridge(jsFunctionsController)
                    webPageView.webView?.addJavascriptInterface(jsBridge, "garroro")
                    webPageView.setDelegate(delegate)
                    // Zoom is turned off entirely, both the pinch gesture and the on-screen
                    // buttons.
                    webPageView.webView?.settings?.builtInZoomControls = false
                    webPageView.webView?.settings?.displayZoomControls = false
                }
            }
        } ?: fallbackToEmptyState()
    }

    /**
     * Removes the page view and its inner web view from accessibility traversal and touch-mode
     * focus.
     */
    open fun disableAccessibilityFocus() {
        getWebPageView()?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        getWebPageView()?.isFocusableInTouchMode = false
        getWebPageView()?.apply {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            isFocusableInTouchMode = false
            webView?.apply {
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                isFocusableInTouchMode = false
            }
        }
    }

    /**
     * Returns early without a context or a scroll container. The same Ref holders go to every
     * listener, so all views in scrollableViews share one gesture state.
     */
    private fun setupPullToDismiss() {
        val context = context ?: return
        val container = getScrollContainer() ?: return

        val startY = Ref.FloatRef()
        val lastY = Ref.FloatRef()
        val isDragging = Ref.BooleanRef()
        val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

        getWebPageView()?.apply {
            webView?.isHorizontalScrollBarEnabled = false
            webView?.isVerticalScrollBarEnabled = false
            // Scroll bars and overscroll effects are turned off on the page while the container
            // follows the drag.
            setOverscrollMode(View.OVER_SCROLL_NEVER)
            setWebViewScrollListener(WebViewScrollListener(container))
        }

        scrollableViews.forEach {
            it.setOnTouchListener(
                PullScrollTouchListener(startY, lastY, isDragging, touchSlop, container, this)
            )
        }
    }

    // Config

    override fun shouldBlockBack(): Boolean = false

    /**
     * False when no patterns are configured. Otherwise true when any pattern, parsed as a deep
     * link, matches the target.
     */
    fun isUrlAllowed(targetUrl: DeepLink2): Boolean {
        val patterns = config?.routeConfigurations?.redirectUrlPatterns ?: return false

        if (patterns.isEmpty()) return false

        return patterns.any { pattern ->
            AppUtils.parseDeepLink(pattern).matches2(targetUrl)
        }
    }

    /**
     * Appends serviceName to the landing URI, so a landing URI without a query gains
     * "?serviceName=cards". It returns null when there is no landing URI or the build throws.
     */
    fun buildServiceUrl(serviceName: String): String? {
        val landingUrl = config?.webPageConf?.landingUrl?.uri ?: return null

        return try {
            landingUrl
                .buildUpon()
                .appendQueryParameter("serviceName", serviceName)
                .build()
                .toString()
        } catch (exception: Exception) {
            log.debug("Could not parse pcm url: ${exception.message}")
            null
        }
    }

    /**
     * Like buildServiceUrl, but also appends isRedesign as "true" or "false".
     */
    fun buildRedesignServiceUrl(serviceName: String, isRedesign: Boolean): String? {
        val landingUrl = config?.webPageConf?.landingUrl?.uri ?: return null

        return try {
            landingUrl
                .buildUpon()
                .appendQueryParameter("serviceName", serviceName)
                .appendQueryParameter("isRedesign", "${isRedesign}")
                .build()
                .toString()
        } catch (exception: Exception) {
            log.debug("Could not parse pcm url: ${exception.message}")
            null
        }
    }

    // Cookie

    fun trackAndShare() {
        // Applies cookies resolved for the current page URL. It uses the cookie config, the
        // analytics start source and the full-screen mode, and does nothing when the page has no
        // URL.
        val url = getWebPageView()?.url ?: return

        val webPageConf = config?.webPageConf
        val cookieConfig = webPageConf?.cookieConfig

        PaymentHelpers.getComponent()
        val cookieProvider = CookieProvider

        WebCookieStore.instance?.applyCookies(
            cookieProvider.resolve(
                uri = url.uri,
                config = cookieConfig,
                source = flow?.targetAnalyticData?.startedFrom,
                regionCookie = null,
                mode = fullScreenModeConfig?.fullScreenMode,
                fullDebug = getString(2131952811)
            ),
            emptyList()
        )
    }

    // Launch

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Accessibility focus on the page is turned off only when accessibility is enabled on the
        // device.
        context?.let { context ->
            if (context.isAccessibilityEnabled()) {
                disableAccessibilityFocus()
            }
        }
    }
}
