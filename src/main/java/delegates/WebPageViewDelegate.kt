package delegates

import app.chat.model2.DeepLink2
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.web.WebPageDelegate
import kz.garroro.mobile.utils.UrlWrap
import kotlin.coroutines.CoroutineContext

/**
 * The delegate of the newer web page views (WebPageView2 / WebPageView3 and their PageWebViewClient).
 *
 * It is the older [WebPageDelegate] (URL handling: app settings, PDF, update links, untrusted URLs;
 * progress, geolocation, file chooser and full-screen hooks) under the newer views' names, so a
 * delegate written for either view gets the same URL handling.
 */
abstract class WebPageViewDelegate : WebPageDelegate() {

    /**
     * Asked by PageWebViewClient before the WebView loads [targetUrl]; true means the app took the
     * URL and the WebView does not load it.
     *
     * [actor] is the view's actor (ActorContextElement in the newer views), typed as the coroutine
     * context element both actor interfaces extend. The older [shouldOverrideUrlLoading] needs the
     * older [Actor]. Once the one actor object (ActorImpl, `Actor : ActorContextElement`) lands,
     * every view's actor is one. Until then an actor that is not one gets only the extension step
     * ([shouldOverrideUrlLoadingExt]).
     */
    open fun shouldOverrideUrl(actor: CoroutineContext.Element?, targetUrl: DeepLink2): Boolean {
        val url = UrlWrap(targetUrl.uri)
        val olderActor = actor as? Actor
        return if (olderActor != null) {
            shouldOverrideUrlLoading(olderActor, url)
        } else {
            shouldOverrideUrlLoadingExt(url)
        }
    }

    /** The view starts loading [url] (WebPageView's onPageLoadStarted). */
    open fun onLoadStart(url: DeepLink2) = onPageLoadStarted(UrlWrap(url.uri))

    /** [onLoadStart] under the name the entrance page's reload calls it by. */
    open fun onLoadUrl(url: DeepLink2) = onLoadStart(url)

    /** The page reached RENDERED (WebPageView's onPageRendered). */
    open fun onRendered() = onPageRendered()

    /** The page reached FINISHED (WebPageView's onPageLoadFinished). */
    open fun onFinished() = onPageLoadFinished()

    /** The WebView reported that it started [url] (PageWebViewClient.onPageStarted). */
    open fun onPageStarted(url: DeepLink2) {}

    /** The WebView finished [url] (WebPageView3's variant 2 only). */
    open fun onPageFinished(url: String?) {}

    /**
     * The load attempt failed while the network was up (handleLoadResult(true)): the older
     * WebPageView's finishLoadingAttempt(networkAvailable = true), i.e. the service is unavailable.
     */
    open fun onLoadError() = onServiceUnavailable()

    /**
     * The load attempt failed while the network was down (handleLoadResult(false)): the older
     * finishLoadingAttempt(networkAvailable = false), i.e. the internet is unavailable.
     */
    open fun onLoadSuccess() = onInternetUnavailable()

    /**
     * The page timer ran out while the page was still LOADING or RENDERED; the older view's load
     * timer reports this as setInternetUnavailable.
     */
    open fun onTimeout() = onInternetUnavailable()

    /** The page became visible: the older onPageRendered, as WebPageFragment shows the web view there. */
    open fun onPageCommitVisible() {}

    override fun onPageRendered() = onPageCommitVisible()

    /** The page could not load for want of internet (the older onInternetUnavailable). */
    open fun onPageError() {}

    override fun onInternetUnavailable() = onPageError()

    /** The page's service answered with an error (the older onServiceUnavailable). */
    open fun onReceivedError() {}

    override fun onServiceUnavailable() = onReceivedError()

    /** The page reported a new content height (JsEvalAction, any type other than 0..2). */
    open fun onHeightChanged(height: String) {}
}
