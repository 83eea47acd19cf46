/*
 * Hosts a DetailedInfoTextView from h2h_info_box_layout in a full-width, horizontal row. The text
 * and the listeners for details clicks, link clicks and link views are forwarded to that view
 * unchanged.
 */
package kz.garroro.mobile.payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.parcel.factory.MessageCallback
import app.parcel.factory.TextCallback
import kz.garroro.mobile.payments.process.view.DetailedInfoTextView

class DetailedInfoField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {

    private val infoView: DetailedInfoTextView

    init {
        inflate(context, R.layout.h2h_info_box_layout, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // The inflated content is added to this layout, and the info view must sit at child index
        // 1, or the cast throws.
        infoView = getChildAt(INFO_BOX_TEXT_VIEW) as DetailedInfoTextView
        orientation = HORIZONTAL
    }

    fun setMoreDetailsClickListener(listener: () -> Unit) {
        infoView.setMoreDetailsClickListener(listener)
    }

    fun setMoreLinkDetailsClickListener(listener: () -> Unit) {
        infoView.setMoreLinkDetailsClickListener(listener)
    }

    fun setOnDetailedInfoLinkClicked(listener: TextCallback) {
        infoView.setOnDetailedInfoLinkClicked(listener)
    }

    fun setOnDetailedInfoLinkViewed(listener: MessageCallback) {
        infoView.setOnDetailedInfoLinkViewed(listener)
    }

    fun setText(text: String) {
        infoView.setText(text)
    }

    companion object {
        /**
         * This is the child position of the DetailedInfoTextView after inflation.
         */
        private const val INFO_BOX_TEXT_VIEW = 1
    }
}
