/*
 * Runs one page action: kinds 0 to 2 evaluate the string as JavaScript, and any other kind reads
 * it as a height and resizes the guide web page.
 */
package app.web.action

import app.ui.widgets.GuideWebPageHolder
import kz.garroro.mobile.core_common.view.widgets.GuideWebPageWidget
import kz.garroro.mobile.core_common.web.WebPageView

class PageScript(
    private val webPageView: WebPageView,
    private val script: String,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0, 1, 2 -> {
                webPageView.webView?.evaluateJavascript(script, null)
            }
            else -> {
                // Without a delegate nothing is resized, and a delegate of any other type fails
                // the cast.
                webPageView.javascriptDelegate?.let {
                    it as GuideWebPageHolder

                    // the script holds the new content height in dp
                    val widget: GuideWebPageWidget = it.webPage
                    val lp = widget.webPageView.layoutParams
                    // Example: "120" at density 2.75 gives 330 px, while a non-integer string
                    // throws NumberFormatException.
                    lp.height = (script.toInt() * widget.resources.displayMetrics.density).toInt()
                    widget.webPageView.layoutParams = lp
                }
            }
        }
    }
}
