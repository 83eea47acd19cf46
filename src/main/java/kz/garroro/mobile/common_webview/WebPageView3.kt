/*
 * Single-WebView page host with a LoadState-driven load cycle, adding reload, teardown, scroll
 * settings and a progress value. The WebView is built only from loadUrl, with the actor's
 * AppCompat host as its Context, and building it also posts a JS action made from a string
 * resource. loadUrl and reload both cancel the previous timers, set LOADING, notify the delegate
 * and start a PageLoadDelayedCheck with loadCallback. handleLoadResult, reached through
 * showLoading, ends each load once. destroyWebView drops both the WebView and the delegate.
 */
package kz.garroro.mobile.common_webview

import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.net.toUri
import delegates.WebPageViewDelegate
import app.ui.ClickHandler
import app.chat.model2.DeepLink2
import app.data.provider.PageLoadDelayedCheck
import app.callback.ErrorLogger
import logging.Loggers
import app.payment.request.LoadState
import actions.model.Cancellable
import actions.model.CompletedCancellable
import app.timeout.PageEventsBridge as WebPageView3Bridge
import app.timeout.JsEvalAction as WebPageView3JsAction
import webclients.PageWebChromeClient
import app.web.action.PageWebViewClient

class WebPageView3(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    /**
     * Scheduler context for the load check and JS actions; it is lateinit, so reading it before
     * assignment throws.
     */
    lateinit var actor: ActorContextElement
    internal var webPageViewDelegate: WebPageViewDelegate? = null

    internal val logger: ErrorLogger = Loggers.of(this)
    internal var status: LoadState = LoadState.LOADING
    var renderTimer: Cancellable = CompletedCancellable.instance
    var loadTimer: Cancellable = CompletedCancellable.instance

    internal var lastUrl: DeepLink2? = null
    internal var webView: WebView? = null
    internal lateinit var videoContainer: FrameLayout
    internal var customViewCallback: WebChromeClient.CustomViewCallback? = null
    internal var fullScreenState: Int = 0
    internal var ignoreWebError: Boolean = false
    internal var ignoreLoad = false
    private val loadCallback = ClickHandler(target = this, type = 23)

    val hasEnteredFullScreen: Boolean
        get() = customViewCallback != null

    /** The page's load progress (0..100) that the load check (ClickHandler kind 23) reads; 0 before a WebView exists. */
    internal val count: Int
        get() = webView?.progress ?: 0

    /**
     * Prefers the WebView's current URL, and falls back to lastUrl when there is no WebView or it
     * reports no URL.
     */
    fun getUrl(): DeepLink2? {
        webView?.let {
            it.url?.toUri()?.let { uri ->
                return DeepLink2(uri)
            }
        }
        return lastUrl
    }

    fun setIgnoreWebErrorFlag(value: Boolean?) {
        if (value != null)
            ignoreWebError = value
    }

    /**
     * Applied only to an existing WebView. Calls made before loadUrl creates one, or after
     * destroyWebView, have no effect and are not replayed.
     */
    fun setOverscrollMode(value: Int) {
        webView?.let {
            it.overScrollMode = value
        }
    }

    /**
     * Like setOverscrollMode, this has no effect without a live WebView and is not kept for a
     * later one.
     */
    fun setWebViewScrollListener(listener: View.OnScrollChangeListener) {
        webView?.let {
            it.setOnScrollChangeListener(listener)
        }
    }

    /**
     * Requires actor to be an ActivityTaskScheduler; the script runs later as a posted task.
     */
    fun evaluateJs(jsString: String) {
        (actor as ActivityTaskScheduler).postTask(WebPageView3JsAction(this, jsString, 1))
    }

    @SuppressLint("SetJavaScriptEnabled")
    internal fun createWebView(context: Context) {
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

            webView?.webViewClient = PageWebViewClient(this, 2)
            webView?.webChromeClient = PageWebChromeClient(this, 2)

            // injectTitle reads actor inside the try, so an unset or non-scheduler actor ends in
            // the failure branch below.
            injectTitle()
        } catch (e: Throwable) {
            // On failure the view is left with no children and no WebView, and status becomes
            // WEB_VIEW_UPDATING.
            webView = null
            removeAllViews()

            // unable to show webView. do nothing for now other than to log it and switch to WEB_VIEW_UPDATING state
            renderTimer.cancel()
            loadTimer.cancel()

            setStatus(LoadState.WEB_VIEW_UPDATING)

            logger.onError(Exception("RuntimeException while creating WebView", e))
        }
    }

    fun loadUrl(url: DeepLink2?) {
        if (url == null) return

        ignoreLoad = false
        lastUrl = url
        (actor as ActivityTaskScheduler).findAppCompatHost()?.let {
            createWebView(it)
        }

        loadTimer.cancel()
        renderTimer.cancel()

        setStatus(LoadState.LOADING)
        webPageViewDelegate?.onLoadStart(url)

        // The check starts before the load itself, keyed by the requested URL string.
        loadTimer = PageLoadDelayedCheck.start(actor, loadCallback, url.toString())
        webView?.loadUrl(url.toString())
    }

    /**
     * With no WebView or no URL yet, this goes through loadUrl(lastUrl), which does nothing when
     * lastUrl is null.
     */
    fun reload() {
        ignoreLoad = false
        val currentUrl = webView?.url
        if (currentUrl == null) {
            loadUrl(lastUrl)
            return
        }

        // The delegate gets the WebView's current URL, which can differ from lastUrl.
        webPageViewDelegate?.onLoadStart(DeepLink2(currentUrl.toUri()))

        setStatus(LoadState.LOADING)

        loadTimer.cancel()
        renderTimer.cancel()

        webView?.reload()

        // Unlike loadUrl, the check starts after the reload is requested and is keyed by the
        // WebView's URL; lastUrl is not updated.
        loadTimer = PageLoadDelayedCheck.start(actor, loadCallback, currentUrl)
    }

    internal fun injectTitle() {
        // The resource string is handed to the JS action as its script text.
        val title = context.getString(R.string.page_load_timeout_message)

        (actor as ActivityTaskScheduler).postTask(WebPageView3JsAction(this, title, 0))
        // The WebView is resumed only after the JS action is posted; the action itself runs later.
        webView?.onResume()
    }

    fun getPauseEventJs(): String = context.getString(R.string.pause_web_view)

    /**
     * Does nothing when no WebView exists. Status and timers keep their values, and the next
     * loadUrl builds a fresh WebView. The delegate is cleared, so setDelegate must be called
     * again.
     */
    fun destroyWebView() {
        webView?.let { view ->
            removeView(view)
            view.destroy()
            webView = null
            webPageViewDelegate = null
        }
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
        // Attached only if a WebView exists, that is, after a loadUrl that created one and before
        // destroyWebView.
        webView?.addJavascriptInterface(WebPageView3Bridge(this), "GARRORO_APP_DELEGATE")
    }

    companion object {
        const val DEFAULT_FLAGS = 0

        /** The load check's end of a load (ClickHandler kind 23's refresh), as MultiTypeHandler ends the older view's with finishLoadingAttempt(view, false). */
        @JvmStatic
        fun showLoading(view: WebPageView3, isStatusError: Boolean) = view.handleLoadResult(isStatusError)

        @JvmStatic
        fun WebPageView3.handleLoadResult(isStatusError: Boolean) {
            renderTimer.cancel()
            loadTimer.cancel()

            // Only the first result while status is LOADING reaches the delegate; a repeat finds
            // FAILED and does nothing.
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
