package app.payments.subscription

import android.text.format.DateUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.i_2
import com.google.android.material.datepicker.l_2
import com.google.android.material.datepicker.p_2
import com.google.android.material.datepicker.t_2
import java.util.Calendar

/**
 * The month scroll listener that R8 merged into ScrollListener (Material's MaterialCalendar: the
 * month label follows the scrolled month list and is announced when the scroll settles, kind 1),
 * split out as it stood there. No project file builds ScrollListener with that kind (the
 * subscription widgets build kinds 0 and 2), so it stays listed.
 */
internal class CalendarMonthScrollListener : RecyclerView.OnScrollListener {
    val type: Int
    val scrollSource: Any
    val payload: Any
    val owner: Any

    /**
     * This constructor always selects type 1; the casts in the callbacks depend on the fields
     * holding exactly these objects.
     */
    constructor(calendar: i_2, monthsAdapter: p_2, monthButton: MaterialButton) : super() {
        type = 1
        owner = calendar
        scrollSource = monthsAdapter
        payload = monthButton
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (type) {
            1 -> {
                // Zero is the idle scroll state, so the month text is announced once the scroll
                // settles, not on every frame.
                if (newState == 0) {
                    recyclerView.announceForAccessibility((payload as MaterialButton).text)
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (type) {
            1 -> {
                val calendar = owner as i_2
                // Scrolling back (negative dx) takes the first visible month and scrolling forward
                // takes the last, so the label follows the direction of travel.
                val position = if (dx < 0) {
                    (calendar.A.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                } else {
                    (calendar.A.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                }
                val constraints = (scrollSource as p_2).d
                val current = t_2.a(constraints.c.c)
                // The position counts months from the start of the constraints, so position 3 from
                // January gives April.
                current.add(Calendar.MONTH, position)
                calendar.i = l_2(current)
                val month = t_2.a(constraints.c.c)
                month.add(Calendar.MONTH, position)
                // Using the first of the month keeps the label from depending on the day of the
                // starting date.
                month.set(Calendar.DAY_OF_MONTH, 1)
                val firstOfMonth = t_2.a(month)
                firstOfMonth.get(Calendar.MONTH)
                firstOfMonth.get(Calendar.YEAR)
                firstOfMonth.getMaximum(Calendar.DAY_OF_WEEK)
                firstOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH)
                firstOfMonth.timeInMillis
                val text = DateUtils.formatDateTime(null, firstOfMonth.timeInMillis, 8228)
                (payload as MaterialButton).text = text
            }
        }
    }
}
