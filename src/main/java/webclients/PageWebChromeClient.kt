package webclients

import android.net.Uri
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import delegates.WebPageViewDelegate
import kz.garroro.mobile.common_webview.WebPageView2
import kz.garroro.mobile.common_webview.WebPageView3
import kz.garroro.mobile.core_common.web.WebPageView

/**
 * The WebChromeClient of the web page views, with the variants of their PageWebViewClient: 0 the
 * core_common WebPageView, 1 WebPageView2, 2 WebPageView3. It does what the older
 * core.web.WebPageView's own chrome client does: progress, geolocation and file-chooser requests go
 * to the view's delegate (variants 1 and 2; the UrlAction of variant 0 has no such hooks), and a
 * full-screen (video) view is shown in the view's videoContainer in place of the WebView.
 */
class PageWebChromeClient(private val container: Any, private val variant: Int) : WebChromeClient() {

    /** The full-screen view the page is showing, removed again on onHideCustomView. */
    private var customView: View? = null

    private fun delegate(): WebPageViewDelegate? = when (variant) {
        0 -> null
        1 -> (container as WebPageView2).webPageViewDelegate
        else -> (container as WebPageView3).webPageViewDelegate
    }

    private fun webView(): WebView? = when (variant) {
        0 -> (container as WebPageView).webView
        1 -> (container as WebPageView2).webView
        else -> (container as WebPageView3).webView
    }

    private fun videoContainer(): FrameLayout = when (variant) {
        0 -> (container as WebPageView).videoContainer
        1 -> (container as WebPageView2).videoContainer
        else -> (container as WebPageView3).videoContainer
    }

    /** The views report hasEnteredFullScreen while this callback is set. */
    private fun setCustomViewCallback(callback: CustomViewCallback?) {
        when (variant) {
            0 -> (container as WebPageView).customViewCallback = callback
            1 -> (container as WebPageView2).customViewCallback = callback
            else -> (container as WebPageView3).customViewCallback = callback
        }
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        delegate()?.onPageProgressChanged(newProgress)
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        delegate()?.onGeoLocationRequest(origin, callback)
    }

    /** Without a delegate no chooser is shown, and false lets the WebView cancel the request. */
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean = delegate()?.onShowFileChooser(filePathCallback, fileChooserParams) ?: false

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        customView = view
        setCustomViewCallback(callback)
        val videoContainer = videoContainer()
        videoContainer.addView(view)
        videoContainer.visibility = View.VISIBLE
        webView()?.visibility = View.INVISIBLE
        delegate()?.onEnteredFullscreen()
    }

    override fun onHideCustomView() {
        val videoContainer = videoContainer()
        customView?.let { videoContainer.removeView(it) }
        customView = null
        val callback = when (variant) {
            0 -> (container as WebPageView).customViewCallback
            1 -> (container as WebPageView2).customViewCallback
            else -> (container as WebPageView3).customViewCallback
        }
        callback?.onCustomViewHidden()
        setCustomViewCallback(null)
        videoContainer.visibility = View.INVISIBLE
        webView()?.visibility = View.VISIBLE
        delegate()?.onLeavedFullscreen()
    }
}
