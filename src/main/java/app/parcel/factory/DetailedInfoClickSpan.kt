/*
 * A clickable span that sends taps on a DetailedInfoTextView to one of the view's two optional
 * click actions, chosen by kind, and draws the text without an underline.
 */
package app.parcel.factory

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import kz.garroro.mobile.payments.process.view.DetailedInfoTextView

internal class DetailedInfoClickSpan(
    private val view: DetailedInfoTextView,
    private val kind: Int
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // Kind 0 runs moreDetailsClickAction and any other value runs moreLinkDetailsClickAction;
        // a null action makes the tap do nothing.
        when (kind) {
            0 -> view.moreDetailsClickAction?.invoke()
            else -> view.moreLinkDetailsClickAction?.invoke()
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
