/*
 * A full-width horizontal row that inflates widget_detailed_info into itself and hands every call
 * on to the DetailedInfoTextView found there, so text and the more-details, link-viewed and
 * link-clicked listeners are all set on that inner view after construction.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.payments.process.view.DetailedInfoTextView
import kz.garroro.mobile.modules.payments.process.view.OnDetailedInfoLinkClicked
import kz.garroro.mobile.modules.payments.process.view.OnDetailedInfoLinkViewed

class DetailedInfoField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val textView: DetailedInfoTextView

    init {
        View.inflate(context, R.layout.widget_detailed_info, this)

        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        orientation = LinearLayout.HORIZONTAL
        // The cast depends on the layout putting a DetailedInfoTextView second among this view's
        // children; any other order makes construction fail.
        textView = getChildAt(1) as DetailedInfoTextView
    }

    fun setText(text: String) {
        textView.text = text
    }

    fun setMoreDetailsClickListener(listener: () -> Unit) {
        textView.setMoreDetailsClickListener(listener)
    }

    fun setOnDetailedInfoLinkViewed(listener: OnDetailedInfoLinkViewed) {
        textView.setOnDetailedInfoLinkViewed(listener)
    }

    fun setOnDetailedInfoLinkClicked(listener: OnDetailedInfoLinkClicked) {
        textView.setOnDetailedInfoLinkClicked(listener)
    }
}
