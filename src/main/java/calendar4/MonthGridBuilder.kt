/*
 * Builds the list of calendar rows by walking backwards one month at a time from startDate to
 * endDate's month. For each month it pads the day cells to whole Monday-first weeks and appends
 * those weeks last week first. It then appends a month item carrying the first and last Default
 * days and their grid positions. One Calendar, cal, is moved by every step, so the order of the
 * blocks inside the loop matters.
 */
package calendar4

import app.calendar.LocaleHolder
import app.calendar3.CalendarUiModel
import app.calendar3.DayMode
import app.calendar3.DayPlacement
import app.calendar3.DayState
import app.calendar3.DayUiModel
import app.calendar3.DaysItem
import app.calendar3.MonthItem
import app.calendar3.PlainDayItem
import app.calendar3.SelectableDayItem
import app.util.date.DateUtils2
import java.util.Calendar
import state.DayList

class MonthGridBuilder(
    private val startDate: Calendar,
    private val endDate: Calendar,
    private val settings: CalendarUiModel,
    private val computeTodayIndex: Boolean
) {

    fun build(): Pair<DayList, Int?> {
        // Cloned so that walking the months leaves the caller's startDate unchanged.
        val cal = startDate.clone() as Calendar
        val out = DayList()
        var todayPos: Int? = null

        // If startDate is earlier than endDate and in another month, this test fails at once and
        // no rows are built.
        while (cal.after(endDate) ||
            (cal.get(Calendar.YEAR) == endDate.get(Calendar.YEAR) &&
                cal.get(Calendar.MONTH) == endDate.get(Calendar.MONTH))
        ) {

            /* ---------- compute leading blanks ---------- */
            val firstDow = if (cal.get(Calendar.DAY_OF_MONTH) == 1)
                cal.get(Calendar.DAY_OF_WEEK)
            else
                (cal.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
                    .get(Calendar.DAY_OF_WEEK)

            // Counts the blank cells before day 1 in a Monday-first week: Monday gives 0 and
            // Sunday gives 6. For example, a month starting on Wednesday (4) gets 2.
            val leading = when (firstDow) {
                Calendar.SUNDAY -> 6
                else -> firstDow - 2
            }

            val daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
            val flat = DayList()

            /* ---------- leading placeholders ---------- */
            repeat(leading) { idx ->
                cal.timeInMillis += idx
                // Adding idx milliseconds and then removing it leaves the date fields unchanged,
                // so each placeholder carries cal's current day, month and year.
                flat.add(
                    PlainDayItem(
                        DayUiModel(
                            cal.get(Calendar.DAY_OF_MONTH),
                            cal.get(Calendar.MONTH),
                            cal.get(Calendar.YEAR),
                            DayMode(DayPlacement.Out, CalendarUtils.dayStatus(cal, settings)),
                            null
                        )
                    )
                )
                cal.timeInMillis -= idx
            }

            /* ---------- current-month days ---------- */
            for (day in 1..daysInMonth) {
                cal.set(Calendar.DAY_OF_MONTH, day)
                val dayUi = DayUiModel(
                    cal.get(Calendar.DAY_OF_MONTH),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.YEAR),
                    DayMode(DayPlacement.Out, CalendarUtils.dayStatus(cal, settings)),
                    DateUtils2.formatDateWithLocale(
                        cal.time,
                        if (CalendarUtils.today.get(Calendar.YEAR)
                            == cal.get(Calendar.YEAR)
                        ) "d MMMM EEEE" else "d MMMM yyyy EEEE",
                        LocaleHolder.currentLocale()
                    )
                )
                flat.add(SelectableDayItem(dayUi))
            }

            /* ---------- trailing padding (to the row size) ---------- */
            val trailingAdd = (7 - ((leading + daysInMonth) % 7)) % 7
            // Pads the last week to 7 cells. For example, 2 leading + 31 days = 33, 33 % 7 = 5, so
            // 2 cells are added; a total already divisible by 7 adds 0.
            repeat(trailingAdd) { tail ->
                cal.timeInMillis += tail
                flat.add(
                    PlainDayItem(
                        DayUiModel(
                            cal.get(Calendar.DAY_OF_MONTH),
                            cal.get(Calendar.MONTH),
                            cal.get(Calendar.YEAR),
                            DayMode(DayPlacement.Out, CalendarUtils.dayStatus(cal, settings)),
                            null
                        )
                    )
                )
                cal.timeInMillis -= tail
            }

            /* ---------- week rows, last week first ---------- */
            flat.chunked(7).reversed().forEachIndexed { rowIdx, week ->
                out.add(
                    DaysItem(
                        cal.timeInMillis + rowIdx,
                        DayList().apply { addAll(week) },
                        showHeader = rowIdx == 0
                    )
                )
            }

            /* ---------- month separator ---------- */
            val monthName = DateUtils2.formatDateWithLocale(
                cal.time,
                if (cal.get(Calendar.YEAR) == CalendarUtils.today.get(Calendar.YEAR))
                    "LLLL" else "LLLL yyyy",
                LocaleHolder.currentLocale()
            ).replaceFirstChar { it.uppercase(LocaleHolder.currentLocale()) }

            // Maps a day number to its row in out and its column, based on the weeks that were
            // just appended in reverse order.
            fun posOf(marker: Int): calendar.Position {
                // Week k of the month (counting from 0) sits k rows above the last row. For
                // example, with leading 2, day 6 gives (6+2-1)/7 = 1, so the row is out.size - 2.
                val row = out.size - ((marker + leading - 1) / 7) - 1
                // With leading 2, day 5 gives (5+2).mod(7) - 1 = -1, which maps to column 6, the
                // Sunday column.
                val col = (marker + leading).mod(7) - 1
                return calendar.Position(row, if (col == -1) 6 else col)
            }

            // last default day pos calculation
            var lastDefault: Pair<calendar.Position, DayUiModel>? = null
            // Scans down from the last day for the latest Default day and skips Selected and
            // Disabled days. It leaves cal on the day it finds.
            for (d in daysInMonth downTo 1) {
                cal.set(Calendar.DAY_OF_MONTH, d)
                if (CalendarUtils.dayStatus(cal, settings) == DayState.Default) {
                    val pos = posOf(d)
                    lastDefault = pos to DayUiModel(
                        cal.get(Calendar.DAY_OF_MONTH),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.YEAR),
                        DayMode(DayPlacement.Out, CalendarUtils.dayStatus(cal, settings)),
                        null
                    )
                    break
                }
            }
            // first default day pos calculation
            var firstDefault: Pair<calendar.Position, DayUiModel>? = null
            // The same scan upward for the earliest Default day. It leaves cal on that day, or on
            // the month's last day if no day is Default.
            for (d in 1..daysInMonth) {
                cal.set(Calendar.DAY_OF_MONTH, d)
                if (CalendarUtils.dayStatus(cal, settings) == DayState.Default) {
                    val pos = posOf(d)
                    firstDefault = pos to DayUiModel(
                        cal.get(Calendar.DAY_OF_MONTH),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.YEAR),
                        DayMode(DayPlacement.Out, CalendarUtils.dayStatus(cal, settings)),
                        null
                    )
                    break
                }
            }

            // Both scans test the same days, so they succeed or fail together. A month with no
            // Default day keeps its week rows but gets no MonthItem.
            if (firstDefault != null && lastDefault != null) { // is valid month
                out.add(
                    MonthItem(
                        cal.timeInMillis - 1,
                        monthName,
                        firstDefault.second,
                        lastDefault.second,
                        firstDefault.first,
                        lastDefault.first
                    )
                ) // add month item

                // Calendar.MONTH counts from zero, and cal's month minus one is compared, so this
                // matches the month after today's month in today's year; todayPos is then set two
                // slots past the MonthItem.
                if (computeTodayIndex && cal.get(Calendar.MONTH) - 1 == CalendarUtils.today.get(Calendar.MONTH) && cal.get(
                        Calendar.YEAR
                    ) == CalendarUtils.today.get(Calendar.YEAR)
                ) {
                    todayPos = out.size + 1// mark today position
                }
            }
            /* ---------- move to 1st of previous month ---------- */
            cal.add(Calendar.MONTH, -1)
            // Resetting to day 1 after the month step gives the next pass a clean month start for
            // its leading-blank and loop tests.
            cal.set(Calendar.DAY_OF_MONTH, 1)
        }
        // todayPos stays null when computeTodayIndex is false or when no matching month got a
        // MonthItem.
        return out to todayPos
    }
}
