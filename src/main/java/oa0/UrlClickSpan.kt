package oa0

import android.text.style.ClickableSpan
import android.view.View
import kz.garroro.mobile.feature_chat.messenger_dependencies.view.LinkifyTextView

/**
 * The link span of a chat text: a tap on [url] goes to the text view's URL click listener
 * (kind 0, the one kind the text views use).
 */
class UrlClickSpan(
    private val kind: Int,
    private val view: LinkifyTextView,
    private val url: String,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        if (kind == 0) {
            view.urlClickListener?.onUrlClick(url)
        }
    }
}
