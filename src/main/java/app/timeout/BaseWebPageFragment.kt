/*
 * Hosts a mini-app web page in a fragment. It keeps the page views, page config and SMS
 * verification state, sends results to page JavaScript as a built call string, and decides whether
 * a url opens a new page or switches the current flow. The SMS verification type and current page
 * are saved in onSaveInstanceState and read back in onCreateView, where the matching verifier is
 * rebuilt and started. The WebView's state goes into webViewState just before onDestroyView
 * destroys it. Companion helpers hide the skeleton and placeholder, and show the error layout in
 * place of the page.
 */
package app.timeout

import app.bridge2.UrlConfig
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import app.base5.BaseFragment
import app.blocks.SkeletonBlock
import app.image3.BundleUtils
import app.flow.dispatch2.StateEventListener as StateCallback
import app.placeholder.SmsConsentController
import cookies.FlushCoroutine
import cookies.WebCookieStore
import app.chat.model2.DeepLink2
import app.parcel17.FullScreenMode
import app.parcel17.FullScreenModeConfig
import bridge.JsHost
import app.json.JSObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.garroro.core_base.views.AnimatedProgressBar
import kz.garroro.mobile.common_webview.WebPageView2
import kz.garroro.mobile.common_webview.widget.MiniAppWebPageErrorLayout
import app.model4.ModalMode
import app.model4.WebConfigurationMiniApp
import app.enums.SkeletonNavBar
import sms.retriever.SmsRetrieverClient
import miniapp.core.MiniAppRoute
import ui.screen.ScreenItemView
import app.error.ActorType
import app.error.StateCallback as SmsVerifier
import app.call.status.UiHelpers
import fragments.findParentFlowFragment
import fragments.findParentHostFragment
import fragments.getCallerMode
import kz.garroro.mobile.core.RemoteConfig.SmsVerification as SmsVerificationType

abstract class BaseWebPageFragment : BaseFragment(), JsHost, StateCallback {

    /**
     * webPageView: Web 페이지를 표시하는 커스텀 뷰
     * placeholderView: 플레이스홀더 ScreenItemView
     * errorLayout: Web 페이지 로딩 실패 시 표시될 Layout
     * progressBar: 진행 상태를 표시하는 ProgressBar
     * pageConfig: Web 페이지의 설정 정보를 담은 WebConfigurationMiniApp 객체
     * webViewState: WebView의 상태를 저장하는 Bundle
     * smsVerificationType: SMS 인증 방법을 지정하는 SmsVerificationType
     * smsVerifier: SMS 수신 인터페이스 (SmsRetrieverClient or SmsConsentController)
     * currentPage: 저장 및 복원되는 현재 페이지
     */
    var webPageView: WebPageView2? = null
    var placeholderView: ScreenItemView? = null
    var errorLayout: MiniAppWebPageErrorLayout? = null
    var progressBar: AnimatedProgressBar? = null
    var pageConfig: WebConfigurationMiniApp? = null
    /**
     * Filled by onDestroyView through saveState. Because this is a val, the same Bundle outlives
     * each view of this fragment instance.
     */
    val webViewState: Bundle = BundleUtils.newBundle()
    /**
     * Starts as NONE and is restored in onCreateView, where it picks which verifier class, if any,
     * is built.
     */
    var smsVerificationType: SmsVerificationType = SmsVerificationType.NONE
    var smsVerifier: SmsVerifier? = null
    var currentPage: String? = null

    companion object {
        fun hideContent(fragment: BaseWebPageFragment, closeType: String) {
            val skeleton = fragment.pageConfig?.skeleton
            if (skeleton != null) {
                val json = JSObject(skeleton)
                val blocks = json.getObjectArrayOpt("blocks", SkeletonBlock.DEFAULT)
                val timeout = json.getIntOpt("timeout")
                val navBar = json.getObjectOpt("navBar", SkeletonNavBar.FACTORY)
                val animDuration = json.getIntOpt("animDuration")
            }

            // The skeleton view is removed from its parent, not only hidden. A later call then
            // finds nothing by this id and skips this block, so calling hideContent twice is
            // harmless.
            fragment.view?.let {
                val cv = it.findViewById<ComposeView>(R.id.skeleton)
                if (cv != null) {
                    cv.visibility = View.GONE
                    val parent: ViewGroup? = cv.parent as? ViewGroup
                    parent?.removeView(cv)
                }
            }

            fragment.placeholderView?.visibility = View.GONE
        }

        /**
         * [hideContent] for an error the caller shows itself ([closeType] names it, as showError
         * passes "error"), under the name the entrance page calls it by.
         */
        fun reportError(fragment: BaseWebPageFragment, closeType: String) = hideContent(fragment, closeType)

        /**
         * Hides the skeleton and placeholder, then swaps the page for the error layout. With
         * networkError true the texts ask the user to reconnect to the internet; with false they
         * show the general error message and hint.
         */
        fun showError(fragment: BaseWebPageFragment, networkError: Boolean) {
            hideContent(fragment, "error")

            fragment.errorLayout?.visibility = View.VISIBLE
            fragment.webPageView?.visibility = View.GONE


            fragment.errorLayout?.let {
                val title: TextView? = it.titleView
                val description: TextView? = it.descriptionView

                if (networkError) {
                    title?.text = it.resources.getString(R.string.mini_apps_internet_disabled_message)
                    description?.text = it.resources.getString(R.string.mini_app_retry_connect_to_internet)
                } else {
                    title?.text = it.resources.getString(R.string.mini_apps_general_error_message)
                    description?.text = it.resources.getString(R.string.mini_apps_general_error_message_hint)
                }
            }

            fragment.configureFullScreenMode(FullScreenModeConfig(FullScreenMode.DISABLED))
        }
    }

    final override fun getMiniAppName(): String? = null

    /**
     * 자바스크립트 함수의 이름, 데이터 값, 함수 인스턴스를 전달받아 Web 페이지에 함수 호출하는 로직
     */
    final override fun invokeJsCallback(jsObject: JSObject?, state: String, methodName: String?) {
        // A null methodName sends nothing. Both arguments are escaped for single-quoted JS
        // strings, and a null jsObject becomes the text null through %s. For example, methodName
        // cb, state ok and no object give cb('ok','null').
        if (methodName != null) {
            webPageView?.evaluateJs(
                String.format("%s('%s','%s')", methodName, escapeJs(state), escapeJs(jsObject?.toString()))
            )
        }
    }

    // 작은따옴표로 감싼 JavaScript 문자열 안에 들어갈 값을 이스케이프
    private fun escapeJs(value: String?): String? =
        value?.replace("\\", "\\\\")
            ?.replace("'", "\\'")
            ?.replace("\n", "\\n")
            ?.replace("\r", "\\r")
            ?.replace("\u2028", "\\u2028")
            ?.replace("\u2029", "\\u2029")

    final override fun sendParamsToJs(state: String, methodName: String?, vararg params: Pair<String, String?>) {
        // Pairs whose value is null are left out, and a repeated key keeps its last value. For
        // example, (a,1), (b,null), (a,2) give {a=2}.
        val jsObjectMap = mutableMapOf<String, String?>()
        for (pair in params) {
            pair.second?.let { jsObjectMap[pair.first] = it }
        }
        evaluateJs(JSObject(jsObjectMap), state, methodName)
    }

    final override fun getJsResult(functionName: String): JSObject? {
        return null
    }

    /**
     * url 을 새 페이지로 열어야 하면 true, 현재 화면에서 처리(플로우 전환 등)하면 false
     */
    fun shouldLoadUrl(nav: MiniAppRoute, url: DeepLink2): Boolean {
        // Cases are tried in order and the first match decides. A modal caller opens a new page
        // only when the route does not match the flow's module name, whatever the url's present
        // parameter says. Otherwise present=modal always opens a new page.
        return when {
            this@BaseWebPageFragment.getCallerMode() is ModalMode -> {
                !nav.matchesName(flow?.moduleName)
            }
            url.getQueryParameter("present") == "modal" -> true
            url.getQueryParameter("present") == "switch" -> {
                flow?.let {
                    // With present=switch, the parent flow fragment's controller shows this
                    // fragment's flow when both exist. The method then returns false, so no new
                    // page loads.
                    this@BaseWebPageFragment.findParentFlowFragment()?.flowController?.currentFlow = it
                }

                false
            }
            nav.matchesName(flow?.moduleName) -> {
                // When the route names this flow's module, a new page opens only if the callback
                // prepared for the caller mode has a different class than the parent host's scope.
                nav.prepareCallback(this@BaseWebPageFragment.getCallerMode())?.javaClass != findParentHostFragment()?.getScope()?.javaClass
            }

            else -> true
        }
    }

    abstract fun handleJsAction(config: UrlConfig)

    /** [shouldLoadUrl] under the name the entrance page asks it by: true opens [url] as a new page. */
    fun shouldNavigateInFlow(nav: MiniAppRoute, url: DeepLink2): Boolean = shouldLoadUrl(nav, url)

    /** [openInBrowser] under the name the entrance page calls it by, for a url it may not load. */
    fun handleOpenInBrowserUrl(targetUrl: DeepLink2) = openInBrowser(targetUrl)

    fun openInBrowser(targetUrl: DeepLink2) {
        try {
            // Any exception here, such as no app handling ACTION_VIEW for the uri, is logged at
            // debug level, and the call returns normally.
            val intent = Intent(Intent.ACTION_VIEW, targetUrl.uri)
            startActivity(intent)
        } catch (e: Exception) {
            log.debug("No Activity found to handle for url $targetUrl: $e")
        }
    }

    final override fun putJsResult(jsObject: JSObject, functionName: String) {
    }

    /**
     * @StateCallback
     */
    final override fun handle(result: UiHelpers) {
        // Any result stops the current verifier. The reference stays set, so a later restore in
        // onCreateView stops it again before replacing it.
        smsVerifier?.onStop()
    }


    /**
     * @FragmentLifecycle: override 이 필요한 라이프 사이클에 한해 작성
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        savedInstanceState?.let {
            // Runs only when the fragment is recreated from saved state. A missing or unknown
            // saved name falls back to NONE, and these keys must match those written in
            // onSaveInstanceState.
            smsVerificationType = SmsVerificationType.entries.firstOrNull { type -> type.name ==
                it.getString(
                    "kz.garroro.mobile.core.web.WebPageFragment#smsVerificationType",
                    SmsVerificationType.NONE.name
                )
            } ?: SmsVerificationType.NONE
            // The old verifier is stopped before it is replaced so it is not left running.
            // USER_CONSENT_API and RETRIEVER_API each get their own verifier; any other type gets
            // none.
            smsVerifier?.onStop()
            smsVerifier = when (smsVerificationType) {
                SmsVerificationType.USER_CONSENT_API -> SmsConsentController(actor, ActorType.WEBVIEW)
                SmsVerificationType.RETRIEVER_API -> SmsRetrieverClient(actor, ActorType.WEBVIEW)
                else -> null
            }
            smsVerifier?.onStart()
            currentPage = it.getString("kz.garroro.mobile.core.web.WebPageFragment#currentPage")
        }

        super.onCreateView(inflater, container, savedInstanceState)
        return null
    }

    override fun onDestroyView() {
        // State must be saved before the WebView is removed and destroyed. Afterwards the page
        // view drops its WebView and delegate references, so it no longer holds the destroyed
        // WebView.
        webPageView?.webView?.saveState(webViewState)
        webPageView?.let { pageView ->
            pageView.webView?.let { webView ->
                pageView.removeView(webView)
                webView.destroy()
                pageView.webView = null
                pageView.webPageViewDelegate = null
            }
        }
        super.onDestroyView()
    }

    final override fun onPause() {
        super.onPause()
        webPageView?.webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webPageView?.webView?.onResume()
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        state.putString("kz.garroro.mobile.core.web.WebPageFragment#smsVerificationType", smsVerificationType.name)
        state.putString("kz.garroro.mobile.core.web.WebPageFragment#currentPage", currentPage)
    }

    final override fun onStart() {
        super.onStart()
        // Reapplied on each start from the page config; with no config, null is passed.
        webPageView?.setIgnoreWebErrorFlag(pageConfig?.ignoreWebError)
    }

    final override fun onStop() {
        super.onStop()
        val cookieStore = WebCookieStore.instance
        if (cookieStore != null) {
            // On each stop, web cookies are flushed on the IO dispatcher when a store instance
            // exists. The new scope is not tied to the fragment, so leaving the screen does not
            // cancel the flush.
            CoroutineScope(Dispatchers.IO).launch(block = FlushCoroutine(cookieStore, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
