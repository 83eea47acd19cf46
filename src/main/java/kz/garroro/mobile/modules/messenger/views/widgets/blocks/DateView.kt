/*
 * Shows one time string in a text view inflated from messenger_part_date_view, with optional
 * overrides for text color and padding.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import kz.garroro.mobile.R
import kz.garroro.mobile.utils.getColorResource
import kz.garroro.mobile.view.Metrics

class DateView : FrameLayout {
    private lateinit var timeTextView: TextView

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.messenger_part_date_view, this)
        timeTextView = findViewById(R.id.text_time)
    }

    fun setTime(time: String) {
        timeTextView.text = time
    }

    fun setTextColor(fgColor: String?) {
        // A null color string falls back to the textColorHint resource; a non-null one is resolved
        // through getColorResource.
        timeTextView.setTextColor(fgColor?.getColorResource() ?: context.resources.getColor(R.color.textColorHint))
    }

    fun setViewPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // The arguments are dp values converted with Metrics.DP.toPx, and the padding goes on the
        // text view, not on this frame.
        timeTextView.setPadding(
                Metrics.DP.toPx(left),
                Metrics.DP.toPx(top),
                Metrics.DP.toPx(right),
                Metrics.DP.toPx(bottom)
        )
    }
}
