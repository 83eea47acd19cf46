package app.timeout

import kz.garroro.mobile.common_webview.WebPageView2
import kz.garroro.mobile.common_webview.WebPageView3

class JsEvalAction(
    val pageView: Any,
    val script: String,
    val type: Int
) : Function0<Unit> {

    // WebPageView3 or WebPageView2 (which evaluateJs posts itself); both keep the same members.
    private val webView get() = if (pageView is WebPageView2) pageView.webView else (pageView as WebPageView3).webView
    private val delegate get() = if (pageView is WebPageView2) pageView.webPageViewDelegate else (pageView as WebPageView3).webPageViewDelegate

    // 0~2: 스크립트 실행, 그 외: 높이 변경을 delegate 에 전달
    override fun invoke() {
        // Types 0, 1 and 2 all run the script. Any other type treats script as a height value for
        // the delegate.
        when (type) {
            0 -> {
                webView?.evaluateJavascript(script, null)
            }
            1 -> {
                webView?.evaluateJavascript(script, null)
            }
            2 -> {
                webView?.evaluateJavascript(script, null)
            }
            else -> {
                delegate?.onHeightChanged(script)
            }
        }
    }
}
