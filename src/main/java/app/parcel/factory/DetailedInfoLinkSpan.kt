/*
 * A URL span that opens its link the way a plain URLSpan does, then reports the link's resolved
 * type code to the view's click listener, and draws the text without an underline.
 */
package app.parcel.factory

import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import kz.garroro.mobile.payments.process.view.DetailedInfoTextView

internal class DetailedInfoLinkSpan(
    private val view: DetailedInfoTextView,
    private val url: String
) : URLSpan(url) {

    override fun onClick(widget: View) {
        super.onClick(widget)
        // If resolveLinkType returns null, the listener is still called, with a null code.
        view.detailedInfoLinkClickedListener?.showMessage(DetailedInfoTextView.resolveLinkType(url)?.code)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
