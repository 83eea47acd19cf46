package app.product.ui

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import kz.garroro.mobile.utils.getColorResource

/**
 * Date part of a message block (GA/BlockBubbleView): view_timestamp_status merged into this view;
 * the caller assigns [timeText] and fills it with the message time.
 */
class TimestampView(context: Context) : LinearLayout(context) {

    lateinit var timeText: TextView

    /** [color] is a colour string of the block style (e.g. "#8A8A8A"). */
    fun setTextColor(color: String) {
        timeText.setTextColor(color.getColorResource())
    }
}
