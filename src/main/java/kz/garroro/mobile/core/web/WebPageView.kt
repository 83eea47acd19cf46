/*
 * Wraps one WebView in a FrameLayout and follows each page load through a PageLoadStatus that goes
 * from LOADING to RENDERED to FINISHED, or to FAILED, with WEB_VIEW_UPDATING when no WebView can
 * be created. loadUrl, reload and in-page navigation go through startLoading, which resets both
 * timers and the progress, forces LOADING, notifies the delegate and starts a WebPageLoadTimer.
 * The WebViewClient callbacks then run the render timer and settle the final state, and the
 * delegate hears of a change only when setStatus reports a real transition. The bridge objects
 * receive calls from page scripts and post each one onto the actor taken from the host activity.
 * Load events reach only a delegate set before loading, and destroy stops the timers and drops the
 * WebView.
 */
package kz.garroro.mobile.core.web

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.HttpAuthHandler
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.network.NetworkAvailabilityManager
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.view.baseActivity

/**
 * The old layer's web page: a WebView with the page bridges (MobappInterface, PageActionsInterface),
 * load status, load and render timers, and the WebPageDelegate/WebPageJavascriptDelegate callbacks.
 * Built after the renamed copy in core_common/web/WebPageView.kt, in the old layer's types.
 */
class WebPageView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), WebPageLoadTimer.Delegate {

    val log: Log = Log(this)
    /**
     * Receives load, error, progress, navigation and fullscreen events; every call site uses ?. so
     * events raised while it is null are dropped.
     */
    var delegate: WebPageDelegate? = null
        private set
    var jsDelegate: WebPageJavascriptDelegate? = null
        private set
    /**
     * Starts as LOADING and is changed only through setStatus, so every change is logged and can
     * be limited to the states it may come from.
     */
    var status: PageLoadStatus = PageLoadStatus.LOADING
        private set
    /**
     * The last URL passed to loadUrl, kept even when the WebView could not be created; it is the
     * fallback for url and for reload while the WebView has no URL.
     */
    var currentUrl: UrlWrap? = null
        private set
    /** Repeats the document-ready check while a page renders. */
    var renderTimer: Cancellable = Cancelled
    /** The WebPageLoadTimer chain of the current load. */
    var loadTimer: Cancellable = Cancelled
    /**
     * Null before creation, after a failed creation and after destroy; most methods use it with ?.
     * so calls in those states do nothing.
     */
    var webView: WebView? = null
        private set
    /**
     * Set by a main-frame HTTP error and cleared by loadUrl and reload; while set, onPageStarted
     * starts no render timer and onPageFinished reports neither RENDERED nor FINISHED.
     */
    var webErrorReceived: Boolean = false
    /**
     * Changed only through setIgnoreWebErrorFlag; together with an x-ignore-error header it lets
     * onReceivedHttpError pass over an HTTP error.
     */
    private var ignoreWebErrorFlag = false
    /**
     * The last value from onProgressChanged, reset to 0 by startLoading and read by the load timer
     * as pageProgress.
     */
    private var progress: Int = 0
    /**
     * The fullscreen view and its callback from onShowCustomView; onHideCustomView clears both.
     */
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * Read only by the chrome client, which is installed after this is assigned, so it is always
     * set when it is used.
     */
    private lateinit var videoContainer: FrameLayout
    /**
     * Assigned first in createWebView, so it is initialized whenever webView is non-null;
     * startLoading and isBackOverride are reached only with a WebView present.
     */
    lateinit var actor: Actor
        private set

    /**
     * The WebView is created at inflation; if that fails the status is already WEB_VIEW_UPDATING
     * when setDelegate runs.
     */
    init {
        createWebView()
    }

    /**
     * Does nothing once a WebView exists. On failure (no base activity, WebView updating) it leaves
     * no child views and sets WEB_VIEW_UPDATING instead of throwing.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun createWebView() {
        if (webView != null) return
        try {
            // Throwing here sends a host that is not a base activity through the same catch as a
            // WebView that cannot be built.
            actor = context.baseActivity?.actor
                ?: throw Exception("Could not cast WebPageView`s context to BaseActivity")
            webView = WebView(context)
            addView(webView)
            // Wide viewport with overview mode fits the page to the screen width, zoom works by
            // gesture with no on-screen buttons, and JavaScript must be on for the bridges and the
            // evaluated scripts.
            webView?.settings?.apply {
                loadWithOverviewMode = true
                useWideViewPort = true
                builtInZoomControls = true
                displayZoomControls = false
                javaScriptEnabled = true
                domStorageEnabled = true
                setGeolocationEnabled(true)
            }
            // Holds fullscreen video; added after the WebView so it draws on top, and kept
            // invisible until onShowCustomView.
            videoContainer = FrameLayout(context)
            addView(videoContainer)
            videoContainer.visibility = INVISIBLE
            webView?.webViewClient = PageWebViewClient()
            webView?.webChromeClient = PageWebChromeClient()
        } catch (e: Throwable) {
            // Undoes partial setup: with webView null again, a later loadUrl or restoreState tries
            // creation anew, and the removed views leave nothing half built on screen.
            webView = null
            removeAllViews()
            renderTimer.cancel()
            loadTimer.cancel()
            setStatus(PageLoadStatus.WEB_VIEW_UPDATING)
            log.error(Exception("RuntimeException while creating WebView", e))
        }
    }

    fun setDelegate(delegate: WebPageDelegate) {
        // A delegate attached after creation failed still learns that the WebView is updating.
        if (status == PageLoadStatus.WEB_VIEW_UPDATING) delegate.onWebViewUpdating()
        this.delegate = delegate
    }

    fun setJavascriptDelegate(javascriptDelegate: WebPageJavascriptDelegate) {
        this.jsDelegate = javascriptDelegate
    }

    /**
     * A null argument keeps the current flag.
     */
    fun setIgnoreWebErrorFlag(newFlag: Boolean?) {
        if (newFlag != null) ignoreWebErrorFlag = newFlag
    }

    /**
     * Registers both bridges under the companion's names; the WebView injects them on the next
     * page load, so this must run before loadUrl for the first page to see them.
     */
    fun addJavascriptInterfaces() {
        webView?.addJavascriptInterface(MobappInterface(this), MOBAPP_INTERFACE)
        webView?.addJavascriptInterface(PageActionsInterface(this), PAGE_ACTIONS_INTERFACE)
    }

    /** The URL the WebView reports (it may differ after redirects), else the last requested one. */
    val url: UrlWrap?
        get() = webView?.url?.let { UrlWrap(Uri.parse(it)) } ?: currentUrl

    /**
     * Null is ignored. The error flag is cleared and the URL recorded before creation is retried,
     * so even when creation fails currentUrl holds the request for a later reload, and the failure
     * reaches the delegate instead of a load.
     */
    fun loadUrl(url: UrlWrap?) {
        if (url == null) return
        webErrorReceived = false
        currentUrl = url
        createWebView()
        if (webView == null) {
            delegate?.onWebViewUpdating()
            return
        }
        startLoading(url)
        webView?.loadUrl(url.toString())
    }

    /**
     * Bypasses startLoading, so there is no onPageLoadStarted and no load timer; only the timers
     * of a previous load are stopped.
     */
    fun loadData(data: String, mimeType: String, encoding: String) {
        createWebView()
        loadTimer.cancel()
        renderTimer.cancel()
        webView?.loadData(data, mimeType, encoding)
    }

    /** With no WebView URL yet, the last requested URL is loaded again. */
    fun reload() {
        // With a WebView URL the page reloads in place after startLoading resets the state; after
        // a first load that never got a URL, for example, webView.url is null and the request is
        // repeated through loadUrl from currentUrl.
        webErrorReceived = false
        val current = webView?.url
        if (current == null) {
            loadUrl(currentUrl)
        } else {
            startLoading(UrlWrap(Uri.parse(current)))
            webView?.reload()
        }
    }

    /**
     * Begins a load attempt: old timers stop, progress goes to 0, status is forced to LOADING from
     * any state, the delegate hears onPageLoadStarted, and a new WebPageLoadTimer runs with this
     * view as its Delegate; loadTimer keeps it so the next attempt or a finish can cancel it.
     */
    private fun startLoading(url: UrlWrap) {
        loadTimer.cancel()
        renderTimer.cancel()
        progress = 0
        setStatus(PageLoadStatus.LOADING)
        delegate?.onPageLoadStarted(url)
        loadTimer = WebPageLoadTimer.start(actor, this, url.toString())
    }

    fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
        webView?.evaluateJavascript(script, resultCallback)
    }

    fun canGoBack(): Boolean = webView?.canGoBack() == true

    fun goBack() {
        webView?.goBack()
    }

    fun clearHistory() {
        webView?.clearHistory()
    }

    fun saveState(outState: Bundle) {
        webView?.saveState(outState)
    }

    fun restoreState(inState: Bundle) {
        createWebView()
        webView?.restoreState(inState)
    }

    /**
     * The WebView resumes before the resume script runs, and pause runs its script before the
     * WebView pauses, so in both cases the script executes while the WebView is active.
     */
    fun resume() {
        webView?.onResume()
        webView?.evaluateJavascript(context.getString(R.string.resume_web_view), null)
    }

    fun pause() {
        webView?.evaluateJavascript(context.getString(R.string.pause_web_view), null)
        webView?.onPause()
    }

    /**
     * Timers stop first so no scheduled script runs against a destroyed WebView; with webView null
     * afterwards, a later loadUrl would build a new one.
     */
    fun destroy() {
        renderTimer.cancel()
        loadTimer.cancel()
        webView?.let {
            removeView(it)
            it.destroy()
        }
        webView = null
    }

    fun disableScroll() {
        webView?.setOnTouchListener(WebPageViewDisableScroll1)
        webView?.isVerticalScrollBarEnabled = false
        webView?.isHorizontalScrollBarEnabled = false
    }

    /** Asks the page whether it handles back itself; callback gets false when the page does not say. */
    fun isBackOverride(callback: (Boolean) -> Unit) {
        if (webView == null) {
            callback(false)
        } else {
            // The check is posted to the actor rather than run inline, so callback may be called
            // after this method returns.
            actor.execute(WebPageViewIsBackOverride1(this, context.getString(R.string.is_back_override_js), callback))
        }
    }

    /** Tells the page that the user pressed back, for pages that handle back themselves. */
    fun mobJsOnBackNavigation() {
        webView?.evaluateJavascript(context.getString(R.string.on_back_navigation_js), null)
    }

    /**
     * Returns true only when the status actually changed. An empty from allows any previous state;
     * otherwise the current state must be one of from.
     */
    fun setStatus(newStatus: PageLoadStatus, vararg from: PageLoadStatus): Boolean {
        // Example: with status LOADING, setStatus(FAILED, LOADING) changes it and returns true;
        // repeating the call returns false because the status already equals FAILED, and
        // setStatus(FINISHED, RENDERED) from FAILED only logs a warning.
        if (status != newStatus) {
            if (from.isEmpty() || status in from) {
                log.info("setStatus: $status -> $newStatus")
                status = newStatus
                return true
            } else {
                log.warn("setStatus failed: $status -> $newStatus")
            }
        }
        return false
    }

    /** Runs a reader over a bridge argument; a malformed argument is logged and gives null. */
    fun <T> jsReadCatching(block: () -> T): T? = try {
        // Only JSException and org.json.JSONException are caught; any other exception from block
        // still reaches the caller.
        block()
    } catch (e: JSException) {
        log.error(Exception("Can't parse JS bridge parameter: ${e.message}", e))
        null
    } catch (e: org.json.JSONException) {
        log.error(Exception("Can't parse JS bridge parameter: ${e.message}", e))
        null
    }

    /**
     * loadStatus, pageProgress and setInternetUnavailable are what WebPageLoadTimer reads and
     * calls through its Delegate.
     */
    override val loadStatus: PageLoadStatus
        get() = status

    override val pageProgress: Int
        get() = progress

    override fun setInternetUnavailable() {
        // Unlike finishLoadingAttempt, this leaves the load timer running, and only a LOADING page
        // moves to FAILED; a rendered or finished page keeps its state and the delegate hears
        // nothing.
        renderTimer.cancel()
        if (setStatus(PageLoadStatus.FAILED, PageLoadStatus.LOADING)) {
            delegate?.onInternetUnavailable()
        }
    }

    /**
     * Both timers stop first; the delegate hears of a failure only on a LOADING to FAILED change,
     * as internet lost when the network is down, else as the service being unavailable.
     */
    private fun finishLoadingAttempt(networkAvailable: Boolean) {
        renderTimer.cancel()
        loadTimer.cancel()
        if (setStatus(PageLoadStatus.FAILED, PageLoadStatus.LOADING)) {
            if (networkAvailable) delegate?.onServiceUnavailable() else delegate?.onInternetUnavailable()
        }
    }

    private fun networkAvailable() = NetworkAvailabilityManager.isNetworkEnabled()

    private inner class PageWebViewClient : WebViewClient() {

        // When the delegate does not take the URL, a new load attempt starts here, so link
        // navigation inside the page gets the same status reset, delegate start and load timer as
        // loadUrl; with no delegate every URL loads.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            log.info("shouldOverrideUrlLoading: url=$url")
            // Returns true (the WebView does not load the URL) only when the delegate takes it.
            val taken = delegate?.shouldOverrideUrlLoading(actor, UrlWrap(Uri.parse(url))) == true
            if (!taken) {
                startLoading(UrlWrap(Uri.parse(url)))
            }
            return taken
        }

        override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
            log.info("onPageStarted: url=$url")
            if (!webErrorReceived) {
                renderTimer.cancel()
                // The page reports its render through PageActionsInterface.onPageRendered, which the
                // observer script triggers once the document is ready.
                renderTimer = actor.executeEvery(
                    context.resources.getInteger(R.integer.web_timeout_interval).toLong(),
                    DocumentReadyStateObserver(this@WebPageView, context.getString(R.string.document_ready_state_js))
                )
                // Forced with no from list, so any earlier state, including a FAILED set by
                // onReceivedError (which leaves webErrorReceived false), becomes LOADING again.
                setStatus(PageLoadStatus.LOADING)
            }
        }

        // Both timers stop on every finish. After a failed attempt the status is FAILED, so
        // neither step below applies; if the status is already RENDERED when this runs, only the
        // FINISHED step fires.
        override fun onPageFinished(view: WebView?, url: String?) {
            log.info("onPageFinished: url=$url, isErrorReceived: $webErrorReceived")
            renderTimer.cancel()
            loadTimer.cancel()
            if (!webErrorReceived) {
                // RENDERED is tried before FINISHED, so the second step sees the state the first set.
                if (setStatus(PageLoadStatus.RENDERED, PageLoadStatus.LOADING)) {
                    delegate?.onPageRendered()
                }
                if (setStatus(PageLoadStatus.FINISHED, PageLoadStatus.RENDERED)) {
                    delegate?.onPageLoadFinished()
                }
            }
        }

        // The older callback carries no request, so every error it reports ends the attempt; the
        // network check then picks internet loss or service failure.
        @Deprecated("Deprecated in Java")
        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            log.error(Exception("onReceivedError: url=$failingUrl, status=$errorCode, description=$description"))
            finishLoadingAttempt(networkAvailable())
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            log.error(Exception("onReceivedError: url=${request?.url}, status=${error?.errorCode}, description=${error?.description}"))
            // Failed subresources are only logged; only a main-frame failure ends the load attempt.
            if (request?.isForMainFrame == true) {
                finishLoadingAttempt(networkAvailable())
            }
        }

        // Only the main frame or a request for the URL last passed to loadUrl counts. The header
        // is read with toBoolean, so a missing header or any value other than "true" (case
        // ignored) counts as false.
        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            if (request.isForMainFrame || request.url == currentUrl?.uri) {
                val ignoreHeader = errorResponse.responseHeaders?.get("x-ignore-error").toBoolean()
                log.error(Exception("onReceivedHttpError: ignoreWebErrorFlag=$ignoreWebErrorFlag, ignoreWebErrorHeader=$ignoreHeader, " +
                        "url=${request.url}, status=${errorResponse.statusCode}, reason=${errorResponse.reasonPhrase}"))
                // Skipped only when both the flag and the header say so.
                if (!ignoreWebErrorFlag || !ignoreHeader) {
                    // If the error arrives after the page reached RENDERED, finishLoadingAttempt
                    // leaves the status unchanged, and this flag is what keeps the following
                    // onPageFinished from reporting FINISHED.
                    webErrorReceived = true
                    finishLoadingAttempt(networkAvailable())
                }
            }
        }

        // HTTP authentication is never answered: the request is cancelled and the attempt ends as
        // a service failure, with the network taken as up.
        override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
            log.warn("onReceivedHttpAuthRequest: host=$host")
            handler?.cancel()
            finishLoadingAttempt(true)
        }

        @SuppressLint("WebViewClientOnReceivedSslError")
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // Every certificate error cancels the request and ends the attempt as service
            // unavailable, whatever the network state.
            log.error(Exception("WebView SSL error, certificate: ${error?.certificate}, url=${error?.url}"))
            handler?.cancel()
            finishLoadingAttempt(true)
        }
    }

    private inner class PageWebChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // Stored for pageProgress before the delegate is told, so the load timer sees the same
            // value the progress bar shows.
            progress = newProgress
            delegate?.onPageProgressChanged(newProgress)
        }

        override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
            delegate?.onGeoLocationRequest(origin, callback)
        }

        /**
         * With no delegate it returns false, so the WebView treats the chooser request as not
         * handled.
         */
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean = delegate?.onShowFileChooser(filePathCallback, fileChooserParams) ?: false

        /**
         * The supplied view moves into the container while the WebView is hidden, not removed, so
         * the page keeps its state; the callback is kept so onHideCustomView can tell the WebView
         * the view is gone.
         */
        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            customView = view
            customViewCallback = callback
            videoContainer.addView(view)
            videoContainer.visibility = VISIBLE
            webView?.visibility = INVISIBLE
            delegate?.onEnteredFullscreen()
        }

        /**
         * The removal and the callback use ?., so a hide with nothing shown does no harm to them,
         * while the visibility swap and the delegate call still run.
         */
        override fun onHideCustomView() {
            customView?.let { videoContainer.removeView(it) }
            customView = null
            customViewCallback?.onCustomViewHidden()
            customViewCallback = null
            videoContainer.visibility = INVISIBLE
            webView?.visibility = VISIBLE
            delegate?.onLeavedFullscreen()
        }
    }

    /** Runs the document-ready script, which calls PageActionsInterface.onPageRendered when ready. */
    class DocumentReadyStateObserver(val webPageView: WebPageView, val script: String) : () -> Unit {
        /**
         * As a () -> Unit it is the task executeEvery repeats at the web_timeout_interval; each
         * run hands off to WebPageViewDocumentReadyStateObserverInvoke1.
         */
        override fun invoke() = WebPageViewDocumentReadyStateObserverInvoke1(this).invoke()
    }

    /**
     * Page-action bridge. Calls arrive off the UI thread, so each one is posted to the page's actor.
     */
    class PageActionsInterface(val webPageView: WebPageView) {
        @JavascriptInterface
        fun onHeightChanged(height: String) {
            // The height is passed on as the raw string the page sent.
            webPageView.actor.execute(WebPageViewPageActionsInterfaceOnHeightChanged1(this, height))
        }

        @JavascriptInterface
        fun onPageRendered() {
            webPageView.actor.execute(WebPageViewPageActionsInterfaceOnPageRendered1(this))
        }
    }

    /**
     * The app bridge the pages call. Calls arrive off the UI thread, so each one is posted to the
     * page's actor and handed to the javascript delegate there.
     */
    class MobappInterface(val webPageView: WebPageView) {
        /**
         * Each bridge method returns as soon as its work is posted, so none returns a value to the
         * page; answers go back by running the named callback function, as isAuthorized does with
         * functionName.
         */
        private fun post(block: () -> Unit) {
            webPageView.actor.execute(block)
        }

        @JavascriptInterface
        fun navigate(url: String) = post(WebPageViewMobappInterfaceNavigate1(this, url))

        @JavascriptInterface
        fun onBackNavigation() = post(WebPageViewMobappInterfaceOnBackNavigation1(this))

        @JavascriptInterface
        fun onProcessFailure() = post(WebPageViewMobappInterfaceOnProcessFailure1(this))

        @JavascriptInterface
        fun onProcessCanceled() = post(WebPageViewMobappInterfaceOnProcessCanceled1(this))

        @JavascriptInterface
        fun onProcessComplete(targetUrl: String) = post(WebPageViewMobappInterfaceOnProcessComplete1(this, targetUrl))

        @JavascriptInterface
        fun sharePage(url: String) = post(WebPageViewMobappInterfaceSharePage1(this, url))

        @JavascriptInterface
        fun setUserProperties(json: String) = post(WebPageViewMobappInterfaceSetUserProperties1(this, json))

        @JavascriptInterface
        fun changeLocale(locale: String) = post(WebPageViewMobappInterfaceChangeLocale1(this, locale))

        @JavascriptInterface
        fun isAuthorized(functionName: String) = post(WebPageViewMobappInterfaceIsAuthorized1(this, functionName))

        /**
         * The authorize overloads take one, two or three arguments from the page, each posted as
         * its own work item.
         */
        @JavascriptInterface
        fun authorize(functionName: String) = post(WebPageViewMobappInterfaceAuthorize1(this, functionName))

        @JavascriptInterface
        fun authorize(functionName: String, startedFrom: String) =
            post(WebPageViewMobappInterfaceAuthorize2(this, functionName, startedFrom))

        @JavascriptInterface
        fun authorize(functionName: String, startedFrom: String, cancelCallback: String) =
            post(WebPageViewMobappInterfaceAuthorize3(this, functionName, startedFrom, cancelCallback))

        @JavascriptInterface
        fun authorizeV2(json: String) = post(WebPageViewMobappInterfaceAuthorizeV21(this, json))

        @JavascriptInterface
        fun onChangeLogin(login: String) = post(WebPageViewMobappInterfaceOnChangeLogin1(this, login))

        @JavascriptInterface
        fun scanQr(functionName: String, scanInfoText: String) =
            post(WebPageViewMobappInterfaceScanQr1(this, functionName, scanInfoText))

        @JavascriptInterface
        fun scanCard(functionName: String) = post(WebPageViewMobappInterfaceScanCard1(this, functionName))

        @JavascriptInterface
        fun faceCheck(functionName: String, verificationId: String, product: String) =
            post(WebPageViewMobappInterfaceFaceCheck1(this, functionName, verificationId, product))

        @JavascriptInterface
        fun startReadingSms(timer: Int, functionName: String) =
            post(WebPageViewMobappInterfaceStartReadingSms1(this, timer, functionName))

        @JavascriptInterface
        fun startSmsReaderConsent(functionName: String) =
            post(WebPageViewMobappInterfaceStartSmsReaderConsent1(this, functionName))

        @JavascriptInterface
        fun stopReadingSms() = post(WebPageViewMobappInterfaceStopReadingSms1(this))

        @JavascriptInterface
        fun openMenu() = post(WebPageViewMobappInterfaceOpenMenu1(this))

        @JavascriptInterface
        fun setFlagSecure(activate: String) = post(WebPageViewMobappInterfaceSetFlagSecure1(this, activate))

        @JavascriptInterface
        fun openElevate(tabCode: String) = post(WebPageViewMobappInterfaceOpenElevate1(this, tabCode))

        @JavascriptInterface
        fun openElevate(tabCode: String, startedFrom: String) =
            post(WebPageViewMobappInterfaceOpenElevate2(this, tabCode, startedFrom))

        @JavascriptInterface
        fun getHistorySearchResult(resultText: String) =
            post(WebPageViewMobappInterfaceGetHistorySearchResult1(this, resultText))

        @JavascriptInterface
        fun openKeyboard() = post(WebPageViewMobappInterfaceOpenKeyboard1(this))

        @JavascriptInterface
        fun getCurrentGeolocation(json: String) = post(WebPageViewMobappInterfaceGetCurrentGeolocation1(this, json))

        @JavascriptInterface
        fun logServerEvents(json: String) = post(WebPageViewMobappInterfaceLogServerEvents1(this, json))

        @JavascriptInterface
        fun logAnalyticEvent(json: String) = post(WebPageViewMobappInterfaceLogAnalyticEvent1(this, json))

        @JavascriptInterface
        fun logFirebaseNonFatal(json: String) = post(WebPageViewMobappInterfaceLogFirebaseNonFatal1(this, json))

        @JavascriptInterface
        fun chooseImage(json: String) = post(WebPageViewMobappInterfaceChooseImage1(this, json))

        @JavascriptInterface
        fun logUserXEvent(event: String) = post(WebPageViewMobappInterfaceLogUserXEvent1(this, event))

        @JavascriptInterface
        fun openGlobalSearch() = post(WebPageViewMobappInterfaceOpenGlobalSearch1(this))

        @JavascriptInterface
        fun getAppInfo(functionName: String) = post(WebPageViewMobappInterfaceGetAppInfo1(this, functionName))

        @JavascriptInterface
        fun phoneCallState(returnCallback: String) = post(WebPageViewMobappInterfacePhoneCallState1(this, returnCallback))

        @JavascriptInterface
        fun pickContact(functionName: String) = post(WebPageViewMobappInterfacePickContact1(this, functionName))

    }

    companion object {
        /** Names under which the bridges are visible to the page's JavaScript. */
        const val MOBAPP_INTERFACE = "mobapp"
        /**
         * The page reaches each bridge under exactly these names, so renaming one cuts that bridge
         * off for every page.
         */
        const val PAGE_ACTIONS_INTERFACE = "GARRORO_APP_DELEGATE"
    }
}
