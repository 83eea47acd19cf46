package kz.garroro.mobile.feature_payments.process.view

import android.view.View
import android.text.style.ClickableSpan

/**
 * The clickable "more details" label of a DetailedInfoTextView: kind 0 marks an `action://more`
 * text, kind 1 the suffix of truncated text. Both run the view's more-details listener.
 */
internal class MoreDetailsSpan(private val view: DetailedInfoTextView, private val kind: Int) : ClickableSpan() {
    override fun onClick(widget: View) {
        view.moreDetailsClickListener?.invoke()
    }
}
