package kz.garroro.mobile.feature_payments.process.view

import android.text.style.URLSpan
import android.view.View

/**
 * Stands in for a URLSpan of a DetailedInfoTextView, so a link click reaches the view's listeners
 * before the link opens.
 */
internal class LinkSpan(private val view: DetailedInfoTextView, link: String) : URLSpan(link) {
    override fun onClick(widget: View) {
        view.onDetailedInfoLinkClickedListener?.onDetailedInfoLinkClicked()
        view.moreLinkDetailsClickListener?.invoke()
        super.onClick(widget)
    }
}
