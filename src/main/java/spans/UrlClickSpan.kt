package spans

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

/**
 * The clickable span that stands in for a text's [urlSpan]: a tap hands that span to [onClick]
 * (app.util.compose.replaceUrlSpans).
 */
class UrlClickSpan(
    private val onClick: (URLSpan) -> Unit,
    private val urlSpan: URLSpan,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        onClick(urlSpan)
    }
}
