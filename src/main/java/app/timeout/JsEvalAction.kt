package app.timeout

import kz.garroro.mobile.common_webview.WebPageView3

class JsEvalAction(
    val pageView: WebPageView3,
    val script: String,
    val type: Int
) : Function0<Unit> {

    // 0~2: 스크립트 실행, 그 외: 높이 변경을 delegate 에 전달
    override fun invoke() {
        // Types 0, 1 and 2 all run the script. Any other type treats script as a height value for
        // the delegate.
        when (type) {
            0 -> {
                pageView.webView?.evaluateJavascript(script, null)
            }
            1 -> {
                pageView.webView?.evaluateJavascript(script, null)
            }
            2 -> {
                pageView.webView?.evaluateJavascript(script, null)
            }
            else -> {
                pageView.webPageViewDelegate?.onHeightChanged(script)
            }
        }
    }
}
