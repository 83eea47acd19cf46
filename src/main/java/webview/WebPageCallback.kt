package webview

import app.bridge2.UrlConfig
import bridge.JsHost

/**
 * A web page screen (a fragment) other than BaseWebPageFragment that takes the result of a call
 * its page made: it answers the page's callback (JsHost.evaluateJs with the result's state and the
 * callback name) and shows a message about it (showError). OAuthResultCallback hands the OAuth
 * result to the parent fragment through it.
 */
interface WebPageCallback : JsHost {

    /** Shows [config]'s text to the user as the page's error. */
    fun showError(config: UrlConfig)
}
