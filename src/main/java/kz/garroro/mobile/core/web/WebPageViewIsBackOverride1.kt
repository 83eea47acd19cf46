/*
 * Evaluates js in the page, and WebPageViewIsBackOverride1Callback delivers the result to
 * callback, which never runs without a webView.
 */
package kz.garroro.mobile.core.web

import android.webkit.WebView

internal class WebPageViewIsBackOverride1(
    private val webPageView: WebPageView,
    val js: String,
    val callback: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        webPageView.webView?.evaluateJavascript(js, WebPageViewIsBackOverride1Callback(this))
    }
}
