package app.timeout

import android.webkit.JavascriptInterface
import kz.garroro.mobile.common_webview.WebPageView3
import app.ui.compose6.ActionRunner
import app.dispatch3.ActivityTaskScheduler

/**
 * @PageEventsBridge: 웹페이지 내의 이벤트를 받기 위한 클래스
 */
class PageEventsBridge(
    val pageView: WebPageView3,
) {

    @JavascriptInterface
    fun onPageRendered(): Boolean {
        // JS calls arrive off the main thread, so the work is posted to the actor's scheduler.
        // Code 8 selects the rendered action in ActionRunner.
        return (pageView.actor as ActivityTaskScheduler).postTask(ActionRunner(pageView, 8))
    }

    /**
     * Type 3 makes JsEvalAction send the height to the delegate instead of running it as script.
     */
    @JavascriptInterface
    fun onHeightChanged(height: String) {
        (pageView.actor as ActivityTaskScheduler).postTask(JsEvalAction(pageView, height, 3))
    }
}
