/*
 * Full-width horizontal row that inflates widget_detailed_info and passes text and every link or
 * "more details" listener straight to the DetailedInfoTextView inside it. It keeps no state of its
 * own beyond that view reference.
 */
package kz.garroro.mobile.feature_payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.feature_payments.process.view.DetailedInfoTextView
import kz.garroro.mobile.feature_payments.process.view.OnDetailedInfoLinkClickListener
import kz.garroro.mobile.feature_payments.process.view.OnDetailedInfoLinkViewListener

class DetailedInfoField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs, 0) {

    private val infoView: DetailedInfoTextView

    init {
        View.inflate(context, R.layout.widget_detailed_info, this)

        // Set here so the row fills the parent's width even when created in code; a parent that
        // adds it with its own params replaces these.
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        (getChildAt(1) as DetailedInfoTextView).let {
            // Relies on the info text view being the second child after inflation; any other view
            // there fails the cast.
            infoView = it
        }

        // Applied after inflation; it only changes how the inflated children are laid out.
        orientation = HORIZONTAL
    }

    fun setText(text: String) {
        infoView.setText(text)
    }

    fun setOnDetailedInfoLinkClicked(listener: OnDetailedInfoLinkClickListener) {
        infoView.setOnDetailedInfoLinkClicked(listener)
    }

    fun setOnDetailedInfoLinkViewed(listener: OnDetailedInfoLinkViewListener) {
        infoView.setOnDetailedInfoLinkViewed(listener)
    }

    fun setMoreDetailsClickListener(listener: () -> Unit) {
        infoView.setMoreDetailsClickListener(listener)
    }

    fun setMoreLinkDetailsClickListener(listener: () -> Unit) {
        infoView.setMoreLinkDetailsClickListener(listener)
    }
}
