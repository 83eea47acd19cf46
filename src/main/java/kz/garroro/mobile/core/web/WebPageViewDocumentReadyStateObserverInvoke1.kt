/*
 * Runs the observer's script in its web view and discards the result; does nothing when webView is
 * null.
 */
package kz.garroro.mobile.core.web

import android.webkit.WebView

internal class WebPageViewDocumentReadyStateObserverInvoke1(
    private val documentReadyStateObserver: WebPageView.DocumentReadyStateObserver
) : () -> Unit {
    override fun invoke() {
        documentReadyStateObserver.webPageView.webView?.evaluateJavascript(
            documentReadyStateObserver.script, null
        )
    }
}
