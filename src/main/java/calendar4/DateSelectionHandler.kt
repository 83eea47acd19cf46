/*
 * Handles a tap on one day of the calendar grid. It works out the next selection from the previous
 * one, and while a range is half picked it narrows the selectable window around the tapped day to
 * the saved filter period, kept inside the overall start and end bounds. Before writing the new
 * selection and window into uiState, it reads the old ones and launches one of three update
 * coroutines with them. It then emits a PickDates label on eventChannel and a button flag on
 * effectChannel.
 */
package calendar4

import androidx.lifecycle.viewModelScope
import app.picker3.PickDates
import calendar.CalendarAvailableRange
import calendar.CalendarDateSelection
import calendar.FilterPeriod
import calendar.Position
import calendar.intent.DatePicked
import kotlinx.coroutines.launch
import util.dates.DateHelper
import java.util.Calendar
import java.util.TimeZone

internal class DateSelectionHandler(
    private val viewModel: CalendarViewModel,
    private val request: DatePicked,
) {
    suspend fun run() {
        // The shared calendarInstance is cloned so it is not changed; only year, month and day are
        // replaced, and the other fields keep calendarInstance's values.
        val cal = (viewModel.calendarInstance.clone() as Calendar).apply {
            set(Calendar.YEAR, request.day.year)
            set(Calendar.MONTH, request.day.month)
            set(Calendar.DAY_OF_MONTH, request.day.day)
        }
        val pos = Position(request.rowIndex, request.dayIndex)
        val prev = viewModel.uiState.value.calendarDateSelection
        // In range mode, a complete range starts over with the tapped day, a lone start either
        // clears or becomes an ordered range, and no selection starts a new one. In single mode
        // every tap replaces the selection.
        val newSel = when {
            prev.isRangeSelection -> {
                val startDate = prev.startDate
                val endDate = prev.endDate
                when {
                    startDate != null && endDate != null -> CalendarDateSelection(cal, endDate = null, startPosition = pos)
                    startDate != null -> {
                        // Comparing DAY_OF_YEAR and YEAR ignores the time of day, so a tap on the
                        // start day matches it whatever the hour.
                        val sameDay = cal[Calendar.DAY_OF_YEAR] == startDate[Calendar.DAY_OF_YEAR] &&
                                cal[Calendar.YEAR] == startDate[Calendar.YEAR]
                        if (sameDay) {
                            // Picking the start day again clears the selection
                            CalendarDateSelection()
                        } else {
                            // minOf and maxOf compare by instant. For example, with a start of 10
                            // March and a tap on 4 March, a is the tapped day and b is 10 March.
                            val a = minOf(cal, startDate)
                            val b = maxOf(cal, startDate)
                            // The tapped grid position goes to whichever end the tapped day
                            // became, and the other end takes the stored start position.
                            val startPos = if (a == cal) pos else prev.startPosition
                            val endPos = if (b == cal) pos else prev.startPosition
                            CalendarDateSelection(a, endDate = b, startPosition = startPos, endPosition = endPos)
                        }
                    }
                    else -> CalendarDateSelection(cal, endDate = null, startPosition = pos)
                }
            }
            else -> CalendarDateSelection(cal, endDate = null, startPosition = pos, isRangeSelection = false)
        }
        val start = viewModel.uiState.value.startDate
        val end = viewModel.uiState.value.endDate
        val saved = viewModel.uiState.value.filterPeriod
        val available = if (start != null && end != null) {
            // The window is narrowed only when range mode has a start but no end yet, which is
            // while the user still has to pick the end.
            if (newSel.isRangeSelection && newSel.endDate == null && newSel.startDate != null) {
                // Limit the selectable window around the picked day to the filter period, within the overall bounds
                val ns = when (saved) {
                    // Offsets are applied to the single field before DateHelper.createDate. For
                    // example, MONTH with a tap on 15 May (month index 4) gives createDate(15, 3,
                    // year).
                    FilterPeriod.WEEK -> DateHelper.createDate(cal[Calendar.DAY_OF_MONTH] - 7, cal[Calendar.MONTH], cal[Calendar.YEAR])
                    FilterPeriod.MONTH -> DateHelper.createDate(cal[Calendar.DAY_OF_MONTH], cal[Calendar.MONTH] - 1, cal[Calendar.YEAR])
                    FilterPeriod.QUARTER -> DateHelper.createDate(cal[Calendar.DAY_OF_MONTH], cal[Calendar.MONTH] - 3, cal[Calendar.YEAR])
                    FilterPeriod.HALF_YEAR -> DateHelper.createDate(cal[Calendar.DAY_OF_MONTH], cal[Calendar.MONTH] - 6, cal[Calendar.YEAR])
                    FilterPeriod.YEAR -> DateHelper.createDate(cal[Calendar.DAY_OF_MONTH], cal[Calendar.MONTH], cal[Calendar.YEAR] - 1)
                    FilterPeriod.TWO_YEAR -> DateHelper.createDate(cal[Calendar.DAY_OF_MONTH], cal[Calendar.MONTH], cal[Calendar.YEAR] - 2)
                    FilterPeriod.THREE_YEAR -> DateHelper.createDate(cal[Calendar.DAY_OF_MONTH], cal[Calendar.MONTH], cal[Calendar.YEAR] - 3)
                    else -> null
                }
                // Periods not listed, and a null period, fall back to the overall start date.
                val nss = ns ?: start
                // If the window would begin before the overall start, it is clamped to a new
                // Calendar that has the start's millis and the default time zone.
                val nsss = if (start.timeInMillis > nss.timeInMillis) {
                    Calendar.getInstance().apply { timeInMillis = start.timeInMillis; timeZone = TimeZone.getDefault() }
                } else nss
                val ne = when (saved) {
                    FilterPeriod.WEEK -> DateHelper.createDate(cal[Calendar.DAY_OF_MONTH] + 7, cal[Calendar.MONTH], cal[Calendar.YEAR])
                    FilterPeriod.MONTH -> DateHelper.createDate(cal[Calendar.DAY_OF_MONTH], cal[Calendar.MONTH] + 1, cal[Calendar.YEAR])
                    FilterPeriod.QUARTER -> DateHelper.createDate(cal[Calendar.DAY_OF_MONTH], cal[Calendar.MONTH] + 3, cal[Calendar.YEAR])
                    FilterPeriod.HALF_YEAR -> DateHelper.createDate(cal[Calendar.DAY_OF_MONTH], cal[Calendar.MONTH] + 6, cal[Calendar.YEAR])
                    FilterPeriod.YEAR -> DateHelper.createDate(cal[Calendar.DAY_OF_MONTH], cal[Calendar.MONTH], cal[Calendar.YEAR] + 1)
                    FilterPeriod.TWO_YEAR -> DateHelper.createDate(cal[Calendar.DAY_OF_MONTH], cal[Calendar.MONTH], cal[Calendar.YEAR] + 2)
                    FilterPeriod.THREE_YEAR -> DateHelper.createDate(cal[Calendar.DAY_OF_MONTH], cal[Calendar.MONTH], cal[Calendar.YEAR] + 3)
                    else -> null
                }
                val ne2 = ne ?: end
                // The end side is clamped the same way against the overall end.
                val nee = if (end.timeInMillis < ne2.timeInMillis) {
                    Calendar.getInstance().apply { timeInMillis = end.timeInMillis; timeZone = TimeZone.getDefault() }
                } else ne2
                // These counts go from the overall start to the window start and from the window
                // end to the overall end, and they are narrowed from Long to Int.
                val startOver = DateHelper.daysBetween(start, nsss)
                val endOver = DateHelper.daysBetween(nee, end)
                CalendarAvailableRange(nsss, nee, startOver.toInt(), endOver.toInt())
            } else CalendarAvailableRange(start, end)
        } else {
            // Without both overall bounds, the available range is empty.
            CalendarAvailableRange()
        }
        // The previous selection and range are read before the state write below, so the launched
        // coroutines get the old values.
        val prevSel = viewModel.uiState.value.calendarDateSelection
        val prevRange = viewModel.uiState.value.calendarAvailableRange
        val startPos = newSel.startPosition
        val endPos = newSel.endPosition
        val startSel = Position(request.rowIndex, request.dayIndex)
        // A start alone goes to updateSelectionCoroutine, both ends go to
        // updateAvailableCoroutine, and neither goes to updateResultCoroutine. The launches are
        // not awaited, so they can run after the state write.
        if (startPos != null && endPos == null) {
            viewModel.viewModelScope.launch { updateSelectionCoroutine(startSel, viewModel, available, prevSel) }
        } else if (startPos != null && endPos != null) {
            viewModel.viewModelScope.launch { updateAvailableCoroutine(startSel, viewModel, startPos, endPos, prevRange) }
        } else if (startPos == null && endPos == null) {
            viewModel.viewModelScope.launch { updateResultCoroutine(viewModel, prevSel, prevRange) }
        }
        viewModel.uiState.value = viewModel.uiState.value.copy(
            calendarDateSelection = newSel,
            calendarAvailableRange = available,
        )
        // The label is "start - end" for a full range, only the start for a single date, and an
        // empty string when nothing is selected.
        val result = when {
            newSel.endDate != null && newSel.startDate != null -> {
                val s = viewModel.formatDate(newSel.startDate!!.time)
                val e = viewModel.formatDate(newSel.endDate!!.time)
                s + " - " + e
            }
            newSel.startDate != null -> viewModel.formatDate(newSel.startDate!!.time)
            else -> ""
        }
        val modalChoice = PickDates(result, newSel.isRangeSelection, newSel.startDate != null)
        viewModel.eventChannel.emit(modalChoice)
        // The effectChannel gets true whenever any start date is selected, and false after a
        // clear.
        val applyEmitter = newSel.startDate != null
        viewModel.effectChannel.emit(applyEmitter)
    }
}
