package app.timeout

import android.webkit.JavascriptInterface
import kz.garroro.mobile.common_webview.WebPageView2
import kz.garroro.mobile.common_webview.WebPageView3
import app.ui.compose6.ActionRunner
import app.dispatch3.ActivityTaskScheduler

/**
 * @PageEventsBridge: 웹페이지 내의 이벤트를 받기 위한 클래스
 */
class PageEventsBridge(
    val pageView: Any,
) {

    // WebPageView3 or WebPageView2 (whose setDelegate attaches this bridge too).
    private val actor get() = if (pageView is WebPageView2) pageView.actor else (pageView as WebPageView3).actor

    @JavascriptInterface
    fun onPageRendered(): Boolean {
        // JS calls arrive off the main thread, so the work is posted to the actor's scheduler.
        // Code 8 selects the rendered action in ActionRunner; 7 is the same action for WebPageView2.
        return (actor as ActivityTaskScheduler).postTask(ActionRunner(pageView, if (pageView is WebPageView2) 7 else 8))
    }

    /**
     * Type 3 makes JsEvalAction send the height to the delegate instead of running it as script.
     */
    @JavascriptInterface
    fun onHeightChanged(height: String) {
        (actor as ActivityTaskScheduler).postTask(JsEvalAction(pageView, height, 3))
    }
}
