/*
 * Receives calls from page JavaScript and posts each one as a task to the view's actor, which must
 * be an ActivityTaskScheduler, because JavascriptInterface methods run off the main thread.
 */
package app.web.action

import android.webkit.JavascriptInterface
import app.dispatch3.ActivityTaskScheduler
import app.ui.widgets.SwitchLambda
import kz.garroro.mobile.core_common.web.WebPageView

class PageBridge(

    private val webPageView: WebPageView,

    ) {
    @JavascriptInterface
    public fun onHeightChanged(height: String): Boolean {

        // Kind 3 selects PageScript's resize branch, which parses height as a whole number of dp.
        return (webPageView.actor as ActivityTaskScheduler).postTask(

            PageScript(
                webPageView,
                height,
                3,
            )
        )
    }

    @JavascriptInterface
    public fun onPageRendered(): Boolean {
        return (webPageView.actor as ActivityTaskScheduler).postTask(
            SwitchLambda(
                webPageView,
                10,
            )
        )
    }
}
