package app.timeout

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import app.base5.BaseFragment
import app.blocks.SkeletonBlock
import app.bridge2.UrlConfig
import app.call.status.UiHelpers as Category
import fragments.findParentFlowFragment
import fragments.findParentHostFragment
import fragments.getCallerMode
import app.chat.model2.DeepLink2
import app.dispatch3.ActivityTaskScheduler
import app.enums.SkeletonNavBar
import app.error.ActorType
import app.error.CodedException
import app.error.StateCallback
import app.flow.dispatch2.StateEventListener
import app.image3.BundleUtils
import app.json.JSObject
import app.model2.NoLeftContent
import app.model4.ModalMode
import app.model4.OuterMode
import app.model4.WebConfigurationMiniApp
import app.parcel17.FullScreenMode
import app.parcel17.FullScreenModeConfig
import app.placeholder.SmsConsentController
import bridge.JsHost
import app.unavailable.UnavailableUiModel
import cookies.FlushCoroutine
import cookies.WebCookieStore
import app.util.CrashReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2
import kz.garroro.core.ui.design_system.core_components.splash_screen.view.DsSplashScreen
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable
import kz.garroro.core_base.views.AnimatedProgressBar
import kz.garroro.mobile.common_webview.WebPageView3
import miniapp.core.MiniAppRoute
import sms.retriever.SmsRetrieverClient
import kz.garroro.mobile.core.RemoteConfig.SmsVerification as SmsVerificationType
import viewanimation.animateOut

abstract class BaseWebPageFragment3 : BaseFragment(), JsHost, StateEventListener {

    /**
     * Set to true only by showUnavailable; nothing in this class resets it.
     */
    var showingError: Boolean = false

    /**
     * Active SMS reader. setupSmsReader stops the previous one before replacing it, and handle
     * stops it once a result arrives.
     */
    private var smsReader: StateCallback? = null

    /**
     * Saved under its enum name in onSaveInstanceState and restored in onCreateView. A stored name
     * that matches no entry falls back to NONE.
     */
    var smsVerificationType: SmsVerificationType = SmsVerificationType.NONE

    /**
     * JS function that receives the SMS result. When it is null, handle only stops the reader and
     * sends nothing to the page.
     */
    var callbackName: String? = null

    /**
     * Filled with the WebView's state in onDestroyView, just before the WebView is destroyed.
     */
    protected val webViewState: Bundle = BundleUtils.emptyBundle()

    /**
     * Lazy, so the delegate is created only when a JS result is read, stored, restored or saved.
     * Its bundle travels under the key "JsResultKeepDelegate#bundle".
     */
    private val jsResultDelegate = lazy { JsResultKeepDelegate() }

    var webPageView: WebPageView3? = null

    var splashScreen: DsSplashScreen? = null

    protected var unavailableView: DsUnavailable? = null

    protected var navBar: DsNavBar2? = null

    var progressBar: AnimatedProgressBar? = null

    var currentPage: String? = null

    /**
     * Supplies the skeleton JSON for the shimmer fade duration, closeButton for the error nav bar,
     * and ignoreWebError, which onStart forwards to the page view.
     */
    protected var pageConfig: WebConfigurationMiniApp? = null

    /**
     * At most one pending timeout exists, because startTimeout cancels the previous job before
     * launching a new one.
     */
    private var timeoutJob: Job? = null

    /**
     * The image is kept across showUnavailable calls; only the title and description are replaced
     * there.
     */
    private var unavailableState: UnavailableUiModel =
        UnavailableUiModel(title = "", imageRes = R.drawable.ds_ic_order_processing)

    protected abstract fun applyPageStyle(config: UrlConfig)

    /**
     * A CodedException is sent as SUCCESS with its code under "smsCode". Any other result is sent
     * as FAILED with its text under "error". The reader is stopped in every case, even when no
     * callback name is set.
     */
    final override fun handle(result: Category) {
        val localCallbackName = callbackName
        if (localCallbackName != null) {
            if (result is CodedException) {
                val response = JSObject(null as String?)
                response.putNonBlankString("smsCode", result.code)
                invokeJsCallback(response, "SUCCESS", localCallbackName)
            } else {
                sendParamsToJs("FAILED", localCallbackName, "error" to result.toString())
            }
            log.onError(Throwable("Failed to start sms reader service of webView with result = $result"))
        }
        smsReader?.onStop()
    }

    final override fun getMiniAppName(): String? {
        return flow?.miniAppName
    }

    /**
     * Builds cb('STATE','DATA') with both arguments as single-quoted JS strings; null data becomes
     * the text null. For example, onSms, FAILED and {"error":"x"} give
     * onSms('FAILED','{\"error\":\"x\"}'). Nothing runs without a callback name or a page view.
     */
    final override fun invokeJsCallback(data: JSObject?, state: String, callbackName: String?) {
        if (callbackName == null) return
        webPageView?.let { pageView ->
            val jsStatement = String.format(
                "%s('%s','%s')",
                callbackName,
                escapeJsString(state),
                escapeJsString(data?.toString() ?: "null")
            )
            pageView.evaluateJs(jsStatement)
        }
    }

    private fun escapeJsString(value: String): String {
        val sb = StringBuilder(value.length)
        for (c in value) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '\'' -> sb.append("\\'")
                '"' -> sb.append("\\\"")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\u2028' -> sb.append("\\u2028")
                '\u2029' -> sb.append("\\u2029")
                else -> if (c < ' ') sb.append(String.format("\\u%04x", c.code)) else sb.append(c)
            }
        }
        return sb.toString()
    }

    final override fun sendParamsToJs(state: String, callbackName: String?, vararg params: Pair<String, String?>) {
        // Pairs with a null value are dropped and the rest keep argument order, so ("a" to "1",
        // "b" to null) yields {"a":"1"}.
        val paramsMap = params.mapNotNull { (key, value) -> value?.let { key to it } }.toMap(LinkedHashMap())
        val jsonData = JSObject(paramsMap)
        invokeJsCallback(jsonData, state, callbackName)
    }

    final override fun getJsResult(functionName: String): JSObject? {
        // Results are stored as strings keyed by function name and parsed again on read; the
        // method returns null when nothing was stored under that name.
        val storedResult = jsResultDelegate.value.getString(functionName)
        return if (storedResult == null) null else JSObject(storedResult)
    }

    final override fun putJsResult(jsObject: JSObject, functionName: String) {
        jsResultDelegate.value.putString(functionName, jsObject.toString())
    }

    fun evaluateJs(js: String) {
        (actor as ActivityTaskScheduler).postTask {
            webPageView?.evaluateJs(js)
        }
    }

    /**
     * Hides the skeleton shimmer and the splash screen, fading each out only when animated is true
     * and the view is visible and attached. It then cancels any pending page-load timeout.
     */
    fun hideLoadingViews(animated: Boolean) {
        view?.let { rootView ->

            rootView.findViewById<ComposeView>(R.id.skeleton_root)?.let { shimmerView ->
                if (animated && shimmerView.visibility == View.VISIBLE && shimmerView.isAttachedToWindow) {
                    // The fade takes the skeleton JSON's "animDuration" in milliseconds. If there
                    // is no skeleton JSON, or it has no animDuration, the fade lasts 500.
                    val animDuration = pageConfig?.skeleton?.let { json ->
                        val reader = JSObject(json)

                        reader.getObjectArray("blocks", SkeletonBlock.DEFAULT)


                        val timeout = reader.getIntOpt("timeout")

                        val dsNavBar = reader.getObjectOpt("navBar", SkeletonNavBar.FACTORY)

                        val animDuration: Int? = reader.getIntOpt("animDuration")

                        animDuration
                    } ?: 500
                    // The shimmer is detached after hiding, so the next findViewById finds nothing
                    // and a repeated call leaves it alone.
                    shimmerView.animateOut(animDuration.toLong()) {
                        shimmerView.visibility = View.GONE
                        (shimmerView.parent as? ViewGroup)?.removeView(shimmerView)
                    }
                } else {
                    shimmerView.visibility = View.GONE
                    (shimmerView.parent as? ViewGroup)?.removeView(shimmerView)
                }
            }
        }

        splashScreen?.let {
            if (animated && it.visibility == View.VISIBLE && it.isAttachedToWindow) {
                // The splash is only hidden, never removed, and always uses a fixed 300 ms fade.
                it.animateOut(300L) {
                    it.visibility = View.GONE
                }
            } else {
                it.visibility = View.GONE
            }
        }

        cancelTimeout()
    }

    protected fun hideProgressBar() {
        progressBar?.visibility = View.GONE
    }

    fun shouldHandleUrl(nav: MiniAppRoute, url: DeepLink2): Boolean {
        var resultUrl = true

        val parentFragment = findParentHostFragment()
        // In a ModalMode host scope, the result is false only when the route matches this flow's
        // module name.
        if (parentFragment?.getScope() is ModalMode) {
            if (nav.matchesName(flow?.moduleName)) {
                resultUrl = false
            }
        } else {
            // Outside modal scope, present=modal returns true at once.
            val type = url.getQueryParameter("present")
            if (type == "modal") {
                return true
            } else if (url.getQueryParameter("present") == "switch") {
                // present=switch makes this fragment's flow the parent flow fragment's current
                // flow and returns false; it also returns false when either of the two is missing.
                val flow = flow ?: return false
                (findParentFlowFragment() ?: return false).flowController?.currentFlow = flow
                return false
            } else if (nav.matchesName(flow?.moduleName)) {
                val targetFragmentInstance = nav.prepareCallback(getCallerMode())
                val mainFragmentInstance = findParentHostFragment()

                // For a matching route, the result is false only when the prepared target has the
                // host scope's class and both have the same bottomTab. Non-OuterMode values count
                // as a null tab, so two of them also compare equal.
                resultUrl =
                    if (targetFragmentInstance?.javaClass == mainFragmentInstance?.getScope()?.javaClass) {
                        !((nav.prepareCallback(getCallerMode()) as? OuterMode)?.bottomTab == (findParentHostFragment()?.getScope() as? OuterMode)?.bottomTab)
                    } else {
                        true
                    }
            } else {
                resultUrl = true
            }
        }
        return resultUrl
    }

    protected fun openExternalUrl(targetUrl: DeepLink2) {
        // The exception is caught and logged at debug level, so a URL that no activity can open
        // does not crash the fragment.
        try {
            val intent = Intent(Intent.ACTION_VIEW, targetUrl.uri)
            startActivity(intent)
        } catch (e: Exception) {
            log.debug("No Activity found to handle for url $targetUrl: $e")
        }
    }

    /**
     * Shows the error screen with server texts when isGlobal is true, and default texts otherwise.
     * It also turns off full-screen mode and shows the nav bar, clearing its left content when the
     * config has a close button.
     */
    fun showUnavailable(closeType: String, isGlobal: Boolean) {
        hideLoadingViews(animated = false)
        unavailableView?.visibility = View.VISIBLE
        webPageView?.visibility = View.GONE

        unavailableView?.let { view ->
            val (titleRes, subtitleRes) = if (isGlobal) {
                getString(R.string.ds_unavailable_server_title) to getString(R.string.ds_unavailable_server_subtitle)
            } else {
                getString(R.string.ds_unavailable_default_title) to getString(R.string.ds_unavailable_default_subtitle)
            }

            unavailableState = unavailableState.copy(
                title = titleRes,
                description = subtitleRes
            )
            logUnavailableImage(unavailableState.imageRes)

            view.setUnavailableData(unavailableState)
        }

        configureFullScreenMode(FullScreenModeConfig(FullScreenMode.DISABLED))
        navBar?.let { navBar ->
            navBar.visibility = View.VISIBLE
            if (pageConfig?.closeButton != null) {
                navBar.leftContent = NoLeftContent
            }
        }
        showingError = true
    }

    /**
     * Reports the image id to the crash reporter as a non-fatal exception; any exception thrown
     * while reporting is swallowed.
     */
    private fun logUnavailableImage(imageRes: Int?) {
        Exception("unavailable imageRes = $imageRes").let { exception ->
            try {
                CrashReporter().recordException(exception)
            } catch (ignored: Exception) {
            }
        }
    }

    protected fun startTimeout(timeoutSec: Int?) {
        cancelTimeout()

        // Converts seconds to milliseconds, so 15 becomes 15000; null stays null and is passed to
        // PageLoadTimeout unchanged.
        val timeoutMs = timeoutSec?.times(1000)?.toLong()
        // Bound to the view lifecycle scope, so the job is cancelled when the view is destroyed.
        // viewLifecycleOwner throws if no view exists yet.
        timeoutJob = viewLifecycleOwner.lifecycleScope.launch(block = PageLoadTimeout(this, timeoutMs, null))
    }

    protected fun setupSmsReader(smsVerification: SmsVerificationType) {
        smsReader?.onStop()

        // USER_CONSENT_API and RETRIEVER_API each pick a reader; any other type leaves no reader,
        // so the onStart call below is skipped.
        smsReader = when (smsVerification) {
            SmsVerificationType.USER_CONSENT_API -> SmsConsentController(actor, ActorType.WEBVIEW)
            SmsVerificationType.RETRIEVER_API -> SmsRetrieverClient(actor, ActorType.WEBVIEW)
            else -> null
        }

        smsReader?.onStart()
    }

    protected fun cancelTimeout() {
        timeoutJob?.let {
            // Only an active job is cancelled and cleared; a job that has already finished stays
            // referenced until the next startTimeout.
            if (it.isActive) {
                it.cancel()
                timeoutJob = null
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Restores in order: the SMS type and its reader, then the current page, then the stored
        // JS results, all before super runs. The method always returns null.
        savedInstanceState?.let {
            smsVerificationType = SmsVerificationType.entries.firstOrNull { type -> type.name ==
                it.getString("kz.garroro.mobile.core.web.WebPageFragment#smsVerificationType", SmsVerificationType.NONE.name)
            } ?: SmsVerificationType.NONE
            setupSmsReader(smsVerificationType)

            currentPage = it.getString("kz.garroro.mobile.core.web.WebPageFragment#currentPage")

            it.getBundle("JsResultKeepDelegate#bundle")?.let { bundle ->
                jsResultDelegate.value.bundle = bundle
            }
        }
        super.onCreateView(inflater, container, savedInstanceState)
        return null
    }

    override fun onDestroyView() {
        // The timeout is cancelled first, and the WebView state is saved before the WebView is
        // destroyed. After that the view references are released.
        cancelTimeout()
        webPageView?.webView?.saveState(webViewState)
        webPageView?.destroyWebView()
        webPageView = null
        unavailableView = null
        navBar = null
        progressBar = null

        super.onDestroyView()
    }

    final override fun onPause() {
        super.onPause()
        // Runs the page's pause-event script before pausing the WebView itself.
        webPageView?.let { pageView ->
            val js = pageView.getPauseEventJs()
            pageView.webView?.evaluateJavascript(js, null)
            pageView.webView?.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        webPageView?.injectTitle()
    }

    final override fun onStart() {
        super.onStart()
        webPageView?.setIgnoreWebErrorFlag(pageConfig?.ignoreWebError)
    }

    final override fun onStop() {
        super.onStop()
        // Flushes cookies on the IO dispatcher in a new scope not tied to the fragment, so the
        // flush is not cancelled with it; this is skipped when no store instance exists.
        WebCookieStore.instance?.let { helper ->
            CoroutineScope(Dispatchers.IO).launch(block = FlushCoroutine(helper, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        // These keys match those read in onCreateView. Saving the JS results creates the lazy
        // delegate if nothing used it earlier.
        state.putString("kz.garroro.mobile.core.web.WebPageFragment#smsVerificationType", smsVerificationType.name)
        state.putString("kz.garroro.mobile.core.web.WebPageFragment#currentPage", currentPage)
        state.putBundle("JsResultKeepDelegate#bundle", jsResultDelegate.value.bundle)
    }
}
