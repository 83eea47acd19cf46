/*
 * Link span that sends its URL as a LinkAction to the text view's action handler, but if the
 * clicked widget carries a tag it only clears that tag.
 */
package app.flags

import android.text.style.URLSpan
import android.view.View
import app.action.LinkAction
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.LinkifyTextView

class LinkifySpan(
    val view: LinkifyTextView,
    url: String
) : URLSpan(url) {

    override fun onClick(widget: View) {
        if (widget.tag != null) {
            widget.tag = null
        } else {
            view.actions?.handle(LinkAction(url))
        }
    }
}
