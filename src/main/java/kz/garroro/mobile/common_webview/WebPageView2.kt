/*
 * Hosts one WebView inside a FrameLayout and tracks one page load at a time through a LoadState.
 * The WebView is created lazily by createWebView, which initialize, addJsInterface and loadUrl all
 * call. loadUrl starts a PageLoadDelayedCheck with loadCallback, and handleLoadResult (reached
 * through refresh) cancels both timers and reports success or error to the delegate once per load.
 * The actor must be set before loadUrl or evaluateJs, since both read it.
 */
package kz.garroro.mobile.common_webview

import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import delegates.DelegatingAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.net.toUri
import delegates.WebPageViewDelegate
import app.chat.model2.DeepLink2
import app.data.provider.PageLoadDelayedCheck
import app.callback.ErrorLogger
import logging.Loggers
import app.payment.request.LoadState
import actions.model.Cancellable
import actions.model.CompletedCancellable
import app.timeout.JsEvalAction
import app.timeout.PageEventsBridge
import webclients.PageWebChromeClient
import app.web.action.PageWebViewClient

class WebPageView2(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    /**
     * Scheduler context used for the load check and JS evaluation; it is lateinit, so reading it
     * before assignment throws.
     */
    lateinit var actor: ActorContextElement
    internal var webPageViewDelegate: WebPageViewDelegate? = null

    internal val logger: ErrorLogger = Loggers.of(this)
    internal var status: LoadState = LoadState.LOADING
    /**
     * Both timers start as an already-completed Cancellable, so they can be cancelled before any
     * load has begun.
     */
    var renderTimer: Cancellable = CompletedCancellable.instance
    var loadTimer: Cancellable = CompletedCancellable.instance

    /**
     * URL last passed to loadUrl; getUrl falls back to it when the WebView reports none.
     */
    internal var lastUrl: DeepLink2? = null
    internal var webView: WebView? = null
    internal lateinit var videoContainer: FrameLayout
    internal var customViewCallback: WebChromeClient.CustomViewCallback? = null
    internal var fullScreenState: Int = 0
    internal var ignoreWebError: Boolean = false
    internal var ignoreLoad = false
    internal val loadCallback = DelegatingAdapter(delegate = this)

    val hasEnteredFullScreen: Boolean
        get() = customViewCallback != null

    /**
     * Prefers the URL the WebView currently shows, which follows navigation inside the page. It
     * falls back to lastUrl when there is no WebView or the WebView has no URL yet.
     */
    fun getUrl(): DeepLink2? {
        webView?.let {
            it.url?.toUri()?.let { uri ->
                return DeepLink2(uri)
            }
        }
        return lastUrl
    }

    /** The delegate set by [setDelegate], under the name the entrance page's reload reads it by. */
    val delegate: WebPageViewDelegate?
        get() = webPageViewDelegate

    /**
     * Creates the WebView once the actor is set, so that the bridges added after it
     * ([addJsInterface], [setDelegate]) reach a WebView.
     */
    fun initialize() = createWebView()

    /** Adds the page script's [bridge] under [name], creating the WebView first if needed. */
    @SuppressLint("JavascriptInterface")
    fun addJsInterface(bridge: Any, name: String) {
        // If creation fails, webView stays null and the bridge is silently not added.
        createWebView()
        webView?.addJavascriptInterface(bridge, name)
    }

    /**
     * A null value leaves the current flag unchanged.
     */
    fun setIgnoreWebErrorFlag(value: Boolean?) {
        if (value != null)
            ignoreWebError = value
    }

    /**
     * Requires actor to be an ActivityTaskScheduler; the script runs later as a posted task, not
     * during this call.
     */
    fun evaluateJs(jsString: String) {
        (actor as ActivityTaskScheduler).postTask(JsEvalAction(this, jsString, 0))
    }

    @SuppressLint("SetJavaScriptEnabled")
    internal fun createWebView() {
        // Repeated calls keep the first WebView and its clients.
        if (webView != null) return

        try {
            webView = WebView(context).also { addView(it) }
            webView?.settings?.apply {
                loadWithOverviewMode = true
                useWideViewPort = true
                builtInZoomControls = true
                displayZoomControls = false
                javaScriptEnabled = true
                domStorageEnabled = true
            }

            videoContainer = FrameLayout(context).also { addView(it) }
            videoContainer.visibility = View.INVISIBLE

            webView?.webViewClient = PageWebViewClient(this, 1)
            webView?.webChromeClient = PageWebChromeClient(this, 1)
            webView?.onResume()
        } catch (e: Throwable) {
            // After any failure the view has no children and no WebView, so every webView?. call
            // is a no-op until a later createWebView succeeds.
            webView = null
            removeAllViews()

            // unable to show webView. do nothing for now other than to log it and switch to WEB_VIEW_UPDATING state
            renderTimer.cancel()
            loadTimer.cancel()

            // No condition is given, so this takes effect from any other state.
            setStatus(LoadState.WEB_VIEW_UPDATING)

            logger.onError(Exception("RuntimeException while creating WebView", e))
        }
    }

    fun loadUrl(url: DeepLink2?) {
        // A null URL leaves status, timers and lastUrl untouched.
        if (url == null) return

        ignoreLoad = false
        lastUrl = url
        createWebView()

        // The previous load's checks are cancelled before loadTimer is replaced, so a stale check
        // cannot report on the new load.
        loadTimer.cancel()
        renderTimer.cancel()

        setStatus(LoadState.LOADING)
        webPageViewDelegate?.onLoadStart(url)

        // The check is started before the load itself and is keyed by the URL string.
        loadTimer = PageLoadDelayedCheck.start(actor, loadCallback, url.toString())
        webView?.loadUrl(url.toString())
    }

    @SuppressLint("CheckResult")
    internal fun setStatus(pageStatus: LoadState, vararg condition: LoadState): Boolean {
        if (status != pageStatus) {
            if (condition.isEmpty() || status in condition) {
                logger.onValue("setStatus: $status -> $pageStatus")
                status = pageStatus
                return true
            } else {
                logger.debug("setStatus failed: $status -> $pageStatus")
            }
        }
        return false
    }

    fun setDelegate(delegate: WebPageViewDelegate) {
        this.webPageViewDelegate = delegate
        // The bridge is attached only if the WebView already exists, so call this after initialize
        // or addJsInterface.
        webView?.addJavascriptInterface(PageEventsBridge(this), "GARRORO_APP_DELEGATE")
    }

    companion object {
        const val DEFAULT_FLAGS = 0

        /** The load check's end of a load (DelegatingAdapter.onPageClosed), as MultiTypeHandler ends the older view's with finishLoadingAttempt(view, false). */
        @JvmStatic
        fun refresh(view: WebPageView2, isStatusError: Boolean) = view.handleLoadResult(isStatusError)

        @JvmStatic
        fun WebPageView2.handleLoadResult(isStatusError: Boolean) {
            renderTimer.cancel()
            loadTimer.cancel()

            // Only the first result for a load, while status is still LOADING, reaches the
            // delegate; later calls find FAILED and report nothing. isStatusError only picks which
            // delegate callback runs.
            if (setStatus(LoadState.FAILED, LoadState.LOADING)) {
                if (isStatusError) {
                    webPageViewDelegate?.onLoadError()
                } else {
                    webPageViewDelegate?.onLoadSuccess()
                }
            }
        }
    }

}
