/*
 * Routes WebView page and error callbacks to one of three page containers, chosen by the integer
 * variant: 0 treats the container as WebPageView, 1 as WebPageView2, any other value as
 * WebPageView3. Each callback logs through the container's logger, then moves the container's load
 * state. onPageStarted sets LOADING and restarts a repeating PageTask timer, and onPageFinished
 * cancels the timers and steps the state from LOADING to RENDERED to FINISHED. Error, HTTP auth
 * and SSL callbacks pass control to the container's finishing routine together with a
 * network-connected value. onReceivedHttpError raises a per-container error flag that the started
 * and finished handlers check before doing their work.
 */
package app.web.action

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import app.appsettings.updater.AppConfigManager
import app.chat.model2.DeepLink2
import app.connectivity.NetworkMonitor
import app.dispatch3.ActorContextElement
import app.payment.request.LoadState
import coredeps.CoreComponentHolder
import kz.garroro.mobile.common_webview.R
import kz.garroro.mobile.common_webview.WebPageView2
import kz.garroro.mobile.common_webview.WebPageView3
import kz.garroro.mobile.core_common.web.WebPageView
import webcomponent.WebComponentHolder
import app.di.WebDependencies

/**
 * The container must really be the type its variant selects, because every callback casts it
 * unchecked, and a mismatch throws ClassCastException on the first event.
 */
internal class PageWebViewClient(
    private val container: FrameLayout,
    private val variant: Int
) : WebViewClient() {
    /**
     * This legacy overload has no main-frame information, so every error it reports ends the load
     * attempt, including errors from subresources.
     */
    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        when (variant) {
            0 -> {
                val webPageView = container as WebPageView
                webPageView.logger.onError(
                    Exception(
                        ("onReceivedError: url=$failingUrl, status=$errorCode, description=$description" +
                            ", networksState =${isCoreNetworkConnected()}")
                    )
                )
                // Variant 0 reads connectivity from the core component holder, while variants 1
                // and 2 use the web component holder.
                WebPageView.finishLoadingAttempt(webPageView, isCoreNetworkConnected())
            }
            1 -> {
                val webPageView2 = container as WebPageView2
                webPageView2.logger.onError(
                    Exception(
                        ("onReceivedError: url=$failingUrl, status=$errorCode, description=$description" +
                            ", networksState =${isWebNetworkConnected()}")
                    )
                )
                with(WebPageView2) { webPageView2.handleLoadResult(isWebNetworkConnected()) }
            }
            else -> {
                val webPageView3 = container as WebPageView3
                webPageView3.logger.onError(
                    Exception(
                        ("onReceivedError: url=$failingUrl, status=$errorCode, description=$description" +
                            ", networksState =${isWebNetworkConnected()}")
                    )
                )
                with(WebPageView3) { webPageView3.handleLoadResult(isWebNetworkConnected()) }
            }
        }
    }

    /**
     * Unlike the legacy overload, this one logs every error but ends the load attempt only for
     * main-frame requests, so a failed image or script leaves the page loading.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, e: WebResourceError?) {
        when (variant) {
            0 -> {
                val webPageView = container as WebPageView
                webPageView.logger.onError(
                    Exception(
                        ("onReceivedError (>= 23 API): url=${request?.url}, status=${e?.errorCode}" +
                            ", description=${e?.description}" +
                            ", networksState =${isCoreNetworkConnected()}")
                    )
                )
                // A null request gives null here, which is not true, so it is treated as a
                // subresource and only logged.
                if (request?.isForMainFrame == true) {
                    WebPageView.finishLoadingAttempt(webPageView, isCoreNetworkConnected())
                }
            }
            1 -> {
                val webPageView2 = container as WebPageView2
                webPageView2.logger.onError(
                    Exception(
                        ("onReceivedError (>= 23 API): url=${request?.url}, status=${e?.errorCode}" +
                            ", description=${e?.description}" +
                            ", networksState =${isWebNetworkConnected()}")
                    )
                )
                if (request?.isForMainFrame == true) {
                    with(WebPageView2) { webPageView2.handleLoadResult(isWebNetworkConnected()) }
                }
            }
            else -> {
                val webPageView3 = container as WebPageView3
                webPageView3.logger.onError(
                    Exception(
                        ("onReceivedError (>= 23 API): url=${request?.url}, status=${e?.errorCode}" +
                            ", description=${e?.description}" +
                            ", networksState =${isWebNetworkConnected()}")
                    )
                )
                if (request?.isForMainFrame == true) {
                    with(WebPageView3) { webPageView3.handleLoadResult(isWebNetworkConnected()) }
                }
            }
        }
    }

    /**
     * The finish step runs only after the guard passes; when it fails, the timers are still
     * cancelled but the state stays wherever the error path left it.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        when (variant) {
            0 -> {
                val webPageView = container as WebPageView
                // shouldReportWebError is evaluated twice, once for the log text and once for the
                // guard at the if below.
                webPageView.logger.onValue("onPageFinished: url=$url, isErrorReceived: ${WebPageView.shouldReportWebError(webPageView)}")
                webPageView.timeoutJob.cancel()
                webPageView.loadJob.cancel()
                if (!WebPageView.shouldReportWebError(webPageView)) {
                    // The two-argument setStatus is given the new state and then the expected
                    // current one, and onStop fires only when this call returns true.
                    if (webPageView.setStatus(LoadState.RENDERED, LoadState.LOADING)) {
                        webPageView.delegate?.onStop()
                    }
                    // The result is ignored here, so variant 0 sends no separate finished
                    // notification to its delegate.
                    webPageView.setStatus(LoadState.FINISHED, LoadState.RENDERED)
                }
            }
            1 -> {
                val webPageView2 = container as WebPageView2
                webPageView2.logger.onValue("onPageFinished: url=$url")
                webPageView2.renderTimer.cancel()
                webPageView2.loadTimer.cancel()
                // When the remote flag is off, ignoreLoad is never consulted. When it is on, the
                // step is skipped after an HTTP error has set ignoreLoad: with flag true and
                // ignoreLoad true, the condition is false || false, which is false.
                if (!isWebErrorReceivedFlagEnabled() || !webPageView2.ignoreLoad) {
                    if (webPageView2.setStatus(LoadState.RENDERED, LoadState.LOADING)) {
                        webPageView2.webPageViewDelegate?.onRendered()
                    }
                    // onFinished fires only if the state was still RENDERED, which the preceding
                    // call has just ensured whenever it succeeded.
                    if (webPageView2.setStatus(LoadState.FINISHED, LoadState.RENDERED)) {
                        webPageView2.webPageViewDelegate?.onFinished()
                    }
                }
            }
            else -> {
                val webPageView3 = container as WebPageView3
                webPageView3.logger.onValue("onPageFinished: url=$url")
                webPageView3.renderTimer.cancel()
                webPageView3.loadTimer.cancel()
                if (!isWebErrorReceivedFlagEnabled() || !webPageView3.ignoreLoad) {
                    if (webPageView3.setStatus(LoadState.RENDERED, LoadState.LOADING)) {
                        webPageView3.webPageViewDelegate?.onRendered()
                    }
                    if (webPageView3.setStatus(LoadState.FINISHED, LoadState.RENDERED)) {
                        webPageView3.webPageViewDelegate?.onFinished()
                        // Only variant 2 also passes the finished URL to its delegate.
                        webPageView3.webPageViewDelegate?.onPageFinished(url)
                    }
                }
            }
        }
    }

    /**
     * The same error guard as in onPageFinished decides whether a new load cycle starts, so after
     * a recorded error the state and timer are left untouched.
     */
    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
        when (variant) {
            0 -> {
                val webPageView = container as WebPageView
                webPageView.logger.onValue("onPageStarted: url=$url")
                if (!WebPageView.shouldReportWebError(webPageView)) {
                    // The fixed value 10 is written on every accepted page start.
                    webPageView.fullScreenMode = 10
                    // The old timer is cancelled before it is replaced, so at most one timeout
                    // task from this client stays scheduled.
                    webPageView.timeoutJob.cancel()
                    // The interval comes from the web_timeout_interval integer resource, and the
                    // actor must be an ActorContextElement for scheduleRepeating to be reachable.
                    webPageView.timeoutJob = (webPageView.actor as ActorContextElement).scheduleRepeating(
                        webPageView.context.resources.getInteger(R.integer.web_timeout_interval).toLong(),
                        PageTask(webPageView)
                    )
                    webPageView.setStatus(LoadState.LOADING)
                    // Uri.parse does not validate the URL, so any string, including a malformed
                    // one, reaches the delegate wrapped in DeepLink2.
                    webPageView.delegate?.handleUrl(DeepLink2(Uri.parse(url)))
                }
            }
            1 -> {
                val webPageView2 = container as WebPageView2
                webPageView2.logger.onValue("onPageStarted: url=$url")
                if (!isWebErrorReceivedFlagEnabled() || !webPageView2.ignoreLoad) {
                    webPageView2.fullScreenState = 10
                    webPageView2.renderTimer.cancel()
                    webPageView2.renderTimer = (webPageView2.actor as ActorContextElement).scheduleRepeating(
                        webPageView2.context.resources.getInteger(R.integer.web_timeout_interval).toLong(),
                        PageTask(webPageView2)
                    )
                    webPageView2.setStatus(LoadState.LOADING)
                    webPageView2.webPageViewDelegate?.onPageStarted(DeepLink2(Uri.parse(url)))
                }
            }
            else -> {
                val webPageView3 = container as WebPageView3
                webPageView3.logger.onValue("onPageStarted: url=$url")
                if (!isWebErrorReceivedFlagEnabled() || !webPageView3.ignoreLoad) {
                    webPageView3.fullScreenState = 10
                    webPageView3.renderTimer.cancel()
                    webPageView3.renderTimer = (webPageView3.actor as ActorContextElement).scheduleRepeating(
                        webPageView3.context.resources.getInteger(R.integer.web_timeout_interval).toLong(),
                        PageTask(webPageView3)
                    )
                    webPageView3.setStatus(LoadState.LOADING)
                    webPageView3.webPageViewDelegate?.onPageStarted(DeepLink2(Uri.parse(url)))
                }
            }
        }
    }

    /**
     * Cancelling the handler makes WebView fail the request instead of waiting for credentials.
     * The attempt is then finished with true as the network value, whatever the real connectivity
     * is.
     */
    override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
        when (variant) {
            0 -> {
                val webPageView = container as WebPageView
                webPageView.logger.logWarning("onReceivedHttpAuthRequest: host=$host")
                handler?.cancel()
                WebPageView.finishLoadingAttempt(webPageView, true)
            }
            1 -> {
                val webPageView2 = container as WebPageView2
                webPageView2.logger.logWarning("onReceivedHttpAuthRequest: host=$host")
                handler?.cancel()
                with(WebPageView2) { webPageView2.handleLoadResult(true) }
            }
            else -> {
                val webPageView3 = container as WebPageView3
                webPageView3.logger.logWarning("onReceivedHttpAuthRequest: host=$host")
                handler?.cancel()
                with(WebPageView3) { webPageView3.handleLoadResult(true) }
            }
        }
    }

    /**
     * Only the main frame, or a request whose URL equals the container's current URL, can mark the
     * page as failed. Errors from other subresources are ignored entirely, without even a log
     * entry.
     */
    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        when (variant) {
            0 -> {
                // The cast is repeated inside the condition, so a container of the wrong type
                // fails here before any logging.
                if (request.isForMainFrame || request.url == (container as WebPageView).currentUrl?.uri) {
                    val webPageView = container as WebPageView
                    // Kotlin's String?.toBoolean returns true only for "true" in any letter case.
                    // A missing header gives null, which yields false.
                    val parseBoolean = errorResponse.responseHeaders["x-ignore-error"].toBoolean()
                    webPageView.logger.onError(
                        Exception(
                            "onReceivedHttpError: ignoreWebErrorFlag=${webPageView.ignoreWebErrorFlag}" +
                            ", ignoreWebErrorHeader=$parseBoolean, url=${request.url},status=${errorResponse.statusCode}" +
                            ", description=${errorResponse.reasonPhrase}, reason=${errorResponse.reasonPhrase}"
                        )
                    )
                    // The error is swallowed only when both the container flag and the response
                    // header say to ignore it. Example: flag true with header "True" skips this
                    // block, while flag true with no header records the error.
                    if (!webPageView.ignoreWebErrorFlag || !parseBoolean) {
                        // Setting this before finishing lets the later onPageFinished guard see
                        // the failure.
                        webPageView.webErrorReceived = true
                        WebPageView.finishLoadingAttempt(webPageView, isCoreNetworkConnected())
                    }
                }
            }
            1 -> {
                // Variants 1 and 2 compare against lastUrl rather than currentUrl.
                if (request.isForMainFrame || request.url == (container as WebPageView2).lastUrl?.uri) {
                    val webPageView2 = container as WebPageView2
                    val parseBoolean2 = errorResponse.responseHeaders["x-ignore-error"].toBoolean()
                    webPageView2.logger.onError(
                        Exception(
                            "onReceivedHttpError: ignoreWebErrorFlag=${webPageView2.ignoreWebError}" +
                            ", ignoreWebErrorHeader=$parseBoolean2, url=${request.url}" +
                            ",status=${errorResponse.statusCode}, description=${errorResponse.reasonPhrase}" +
                            ", reason=${errorResponse.reasonPhrase}"
                        )
                    )
                    if (!webPageView2.ignoreWebError || !parseBoolean2) {
                        // Setting ignoreLoad makes later onPageStarted and onPageFinished calls
                        // skip their state changes, but only while the remote flag is enabled.
                        webPageView2.ignoreLoad = true
                        with(WebPageView2) { webPageView2.handleLoadResult(isWebNetworkConnected()) }
                    }
                }
            }
            else -> {
                if (request.isForMainFrame || request.url == (container as WebPageView3).lastUrl?.uri) {
                    val webPageView3 = container as WebPageView3
                    val parseBoolean3 = errorResponse.responseHeaders["x-ignore-error"].toBoolean()
                    webPageView3.logger.onError(
                        Exception(
                            "onReceivedHttpError: ignoreWebErrorFlag=${webPageView3.ignoreWebError}" +
                            ", ignoreWebErrorHeader=$parseBoolean3, url=${request.url}" +
                            ",status=${errorResponse.statusCode}, description=${errorResponse.reasonPhrase}" +
                            ", reason=${errorResponse.reasonPhrase}"
                        )
                    )
                    if (!webPageView3.ignoreWebError || !parseBoolean3) {
                        webPageView3.ignoreLoad = true
                        with(WebPageView3) { webPageView3.handleLoadResult(isWebNetworkConnected()) }
                    }
                }
            }
        }
    }

    /**
     * Cancelling the handler stops the load of the page that has the certificate problem. The
     * attempt is then finished with true as the network value, as in the auth callback.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, e: SslError?) {
        when (variant) {
            0 -> {
                val webPageView = container as WebPageView
                webPageView.logger.onError(
                    Exception("WebView SSL error, certificate: ${e?.certificate}, url=${e?.url}")
                )
                // Cancel runs before the finishing call, so the WebView has already been told to
                // stop when the container reacts.
                handler?.cancel()
                WebPageView.finishLoadingAttempt(webPageView, true)
            }
            1 -> {
                val webPageView2 = container as WebPageView2
                webPageView2.logger.onError(
                    Exception("WebView SSL error, certificate: ${e?.certificate}, url=${e?.url}")
                )
                handler?.cancel()
                with(WebPageView2) { webPageView2.handleLoadResult(true) }
            }
            else -> {
                val webPageView3 = container as WebPageView3
                webPageView3.logger.onError(
                    Exception("WebView SSL error, certificate: ${e?.certificate}, url=${e?.url}")
                )
                handler?.cancel()
                with(WebPageView3) { webPageView3.handleLoadResult(true) }
            }
        }
    }

    /**
     * Each variant cancels both timers and sets LOADING before asking its delegate. It returns
     * true, meaning the app handles the URL, only when the delegate exists and answers true. A
     * null delegate gives false, so the WebView loads the URL itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        when (variant) {
            0 -> {
                val webPageView = container as WebPageView
                webPageView.logger.onValue("shouldOverrideUrlLoading: url=$url")
                // Both jobs are cancelled so that a timeout from the previous navigation cannot
                // fire while the delegate decides about this one.
                webPageView.loadJob.cancel()
                webPageView.timeoutJob.cancel()
                webPageView.setStatus(LoadState.LOADING)
                return webPageView.delegate?.open(webPageView.actor, DeepLink2(Uri.parse(url))) == true
            }
            1 -> {
                val webPageView2 = container as WebPageView2
                webPageView2.logger.onValue("shouldOverrideUrlLoading: url=$url")
                webPageView2.loadTimer.cancel()
                webPageView2.renderTimer.cancel()
                webPageView2.setStatus(LoadState.LOADING)
                return webPageView2.webPageViewDelegate?.shouldOverrideUrl(
                    webPageView2.actor, DeepLink2(Uri.parse(url))
                ) == true
            }
            else -> {
                val webPageView3 = container as WebPageView3
                webPageView3.logger.onValue("shouldOverrideUrlLoading: url=$url")
                webPageView3.loadTimer.cancel()
                webPageView3.renderTimer.cancel()
                webPageView3.setStatus(LoadState.LOADING)
                return webPageView3.webPageViewDelegate?.shouldOverrideUrl(
                    webPageView3.actor, DeepLink2(Uri.parse(url))
                ) == true
            }
        }
    }

    /**
     * Both casts are unchecked, so a holder that exposes some other monitor type throws here
     * instead of returning false.
     */
    private fun isCoreNetworkConnected(): Boolean =
        (CoreComponentHolder.get().networkMonitor as NetworkMonitor).isNetworkConnected()

    private fun isWebNetworkConnected(): Boolean =
        ((WebComponentHolder.get().dependencies as WebDependencies).networkMonitor as NetworkMonitor).isNetworkConnected()

    // A missing "platformSettings" object counts as the flag being off.
    private fun isWebErrorReceivedFlagEnabled(): Boolean =
        ((WebComponentHolder.get().dependencies as WebDependencies).appConfigManager as AppConfigManager)
            .getMiniAppConfig("platformSettings")?.optBoolean("isWebErrorReceivedFlagEnabled") ?: false
}
