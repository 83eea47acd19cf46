package f70

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import kz.garroro.mobile.feature_chat.messenger_dependencies.view.blocks.UrlTextView

/**
 * The link span a [UrlTextView] puts in place of a [URLSpan]: a tap marks the view's tap as a link
 * tap (so its own click listener skips it) and hands the link's url to the view's url listener.
 * [kind] is the span's variant number as its caller passes it.
 */
class LinkSpan(
    private val urlSpan: URLSpan,
    private val textView: UrlTextView,
    val kind: Int,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        textView.linkClicked = true
        val url = urlSpan.url ?: return
        textView.urlClickListener?.onUrlClick(url)
    }
}
