/*
 * Supplies the day cells of one month page to a GridView: firstDayOffset blank cells, then one
 * square TextView per day. CalendarMonthAdapter sets every field before the grid draws, and
 * getView reads them as cell indexes, with -1 meaning unused. Each cell is drawn in layers: base
 * colors, then either the current-month fill or the window, caps and range fill, and last the
 * disabled text color, which overrides everything before it.
 */
package kz.garroro.mobile.calendar.view.adapter

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat as ColorResources
import java.util.Calendar
import java.util.GregorianCalendar

class DayGridAdapter(
    val context: Context, val startDate: Calendar, val endDate: Calendar
) : BaseAdapter() {
    /**
     * Seven square cells span the screen width; e.g. 1080 px gives 154 px cells.
     */
    val cellSize: Int = context.resources.displayMetrics.widthPixels / 7
    /**
     * These are cell indexes, not day numbers, and on current-month pages they keep these zero
     * defaults.
     */
    var selectionStartDay: Int = 0
    var rangeStartDay: Int = 0
    var rangeEndDay: Int = 0
    var selectionEndDay: Int = 0
    var disabledBeforeDay: Int = 0
    var disabledAfterDay: Int = 0
    var rangeStartMark: Int = 0
    var rangeEndMark: Int = 0
    var isCurrentMonth = false
    var hasPeriod = false

    var month: GregorianCalendar? = null
    var firstDayOffset: Int = 0
    var daysInMonth: Int = 0

    /**
     * Leading blanks plus days, e.g. offset 2 and 30 days give 32 cells; no trailing cells are
     * added after the last day.
     */
    override fun getCount() = firstDayOffset + daysInMonth

    override fun getItem(position: Int): Any? {
        // Sets the day on the month instance itself and returns it, so the month field now carries
        // that day; blank cells give null.
        val day = position - firstDayOffset + 1
        if (day > 0) {
            return month?.apply { set(Calendar.DAY_OF_MONTH, day) }
        }
        return null
    }

    override fun getItemId(position: Int) = 0L

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Everything is reset below because a recycled view may still carry another day's colors
        // or background.
        val grid = convertView as TextView? ?: TextView(parent.context)
        grid.setBackgroundColor(
            ColorResources.getColor(
                context,
                2131099840
            )
        )
        grid.gravity = Gravity.CENTER
        grid.width = cellSize
        grid.height = cellSize
        grid.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        if (hasPeriod) {
            grid.setTextColor(
                ColorResources.getColor(
                    context,
                    2131100575
                )
            )
        } else {
            grid.setTextColor(
                ColorResources.getColor(
                    context,
                    2131100579
                )
            )
        }
        // Day number for this cell; zero or less marks a leading blank.
        val date = position - firstDayOffset + 1
        val gridView = grid
        if (date > 0) {
            grid.text = date.toString()
            if (isCurrentMonth) {
                gridView.setBackgroundColor(
                    ColorResources.getColor(
                        context, 2131100596
                    )
                )
            } else {
                // Inside the window marks, the text gets back the color used when no period is
                // set.
                if (position <= rangeEndMark && rangeStartMark <= position) {
                    grid.setTextColor(
                        ColorResources.getColor(
                            context, 2131100579
                        )
                    )
                }
                // rangeEndDay of -1 means no end on this page, so the start is drawn as a
                // standalone day; the background resource replaces the color set just before it.
                if (position == selectionStartDay && rangeEndDay == -1) {
                    gridView.setTextColor(
                        ColorResources.getColor(
                            context, 2131100581
                        )
                    )
                    gridView.setBackgroundColor(
                        ColorResources.getColor(
                            context, 2131100596
                        )
                    )
                    gridView.setBackgroundResource(2131231800)
                } else if (position == selectionStartDay) {
                    gridView.setTextColor(
                        ColorResources.getColor(
                            context, 2131100581
                        )
                    )
                    gridView.setBackgroundResource(2131231806)
                } else if (position == selectionEndDay) {
                    gridView.setTextColor(
                        ColorResources.getColor(
                            context, 2131100581
                        )
                    )
                    gridView.setBackgroundResource(2131231805)
                } else if (position <= rangeEndDay && rangeStartDay <= position) {
                    gridView.setBackgroundColor(
                        ColorResources.getColor(
                            context, 2131100596
                        )
                    )
                }
            }
            // The disabled checks run last, so days out of bounds keep the disabled text color
            // even when selected or inside the window.
            if (position >= disabledAfterDay && disabledAfterDay != -1) {
                grid.setTextColor(
                    ColorResources.getColor(
                        context, 2131100575
                    )
                )
            }
            if (position <= disabledBeforeDay && disabledBeforeDay != -1) {
                grid.setTextColor(
                    ColorResources.getColor(
                        context, 2131100575
                    )
                )
            }
        } else {
            // Blank cells still need their text cleared, since a recycled view may hold a day
            // number.
            grid.text = ""
        }
        return grid
    }
}
