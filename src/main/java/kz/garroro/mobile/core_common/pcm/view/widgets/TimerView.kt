/*
 * Countdown display that shows either a days value on its own or an hours, minutes and seconds
 * clock with two delimiters. The constructor inflates six text views and applies an optional
 * shared text size from the styleable. setTimeText switches visibility between the two modes and
 * hides the whole view for any other TimerText.
 */
package kz.garroro.mobile.core_common.pcm.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import carousel.ClockTimerText
import carousel.DaysTimerText
import carousel.TimerText
import kz.garroro.mobile.R
import styleables.PinStyleables

class TimerView : LinearLayout {

    val daysView: TextView
    val minutesView: TextView
    val hoursView: TextView
    val secondsView: TextView
    val hoursDelimiterView: TextView
    val secondsDelimiterView: TextView

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        val layout = inflate(context, R.layout.layout_timer_view, this) as LinearLayout
        daysView = layout.findViewById(R.id.tv_days)
        minutesView = layout.findViewById(R.id.tv_minutes)
        hoursView = layout.findViewById(R.id.tv_hours)
        secondsView = layout.findViewById(R.id.tv_seconds)
        hoursDelimiterView = layout.findViewById(R.id.tv_delimeter_hours)
        secondsDelimiterView = layout.findViewById(R.id.tv_delimeter_seconds)
        context.obtainStyledAttributes(attributeSet, PinStyleables.TimerView, 0, 0).apply {

            val textSize = getDimension(0, 0f)
            // Dimension index 0 defaults to 0, so when the attribute is missing every view keeps
            // the text size from its layout.
            if (textSize > 0f) {
                for (view in listOf(
                    daysView,
                    hoursView,
                    minutesView,
                    secondsView,
                    hoursDelimiterView,
                    secondsDelimiterView
                )) {
                    view.setTextSize(textSize)
                }
            }

            recycle()
        }
    }

    fun setTimeText(timerViewText: TimerText) {
        // A TimerText that is neither a days text nor a clock text hides the whole view. A later
        // days or clock text makes it visible again.
        when (timerViewText) {
            is DaysTimerText -> {

                // The view is made visible again here because an earlier unmatched TimerText may
                // have set it to GONE.
                visibility = VISIBLE

                daysView.run {
                    visibility = VISIBLE
                    text = timerViewText.days
                }
                // The value 8 is View.GONE, so in days mode the clock fields and both delimiters
                // take no space.
                hoursView.setVisibility(8)
                minutesView.setVisibility(8)
                secondsView.setVisibility(8)
                hoursDelimiterView.setVisibility(8)
                secondsDelimiterView.setVisibility(8)

                invalidate()
            }

            is ClockTimerText -> {
                visibility = VISIBLE
                daysView.setVisibility(8)

                hoursView.run {
                    visibility = VISIBLE
                    text = timerViewText.hours
                }
                minutesView.run {
                    visibility = VISIBLE
                    text = timerViewText.minutes
                }
                secondsView.run {
                    visibility = VISIBLE
                    text = timerViewText.seconds
                }
                // The value 0 is View.VISIBLE, so the delimiters show between hours, minutes and
                // seconds in clock mode.
                hoursDelimiterView.setVisibility(0)
                secondsDelimiterView.setVisibility(0)

                invalidate()
            }

            else -> visibility = GONE
        }
    }
}
