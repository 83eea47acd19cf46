/*
 * Turns the current calendar selection into a day-bounded RangeSelected and emits it as a
 * CalendarClosedEffect on the view model's stateChannel. It reads the selection from uiState and
 * adjusts the Calendar objects held there rather than copies, apart from one clone.
 */
package calendar4

import calendar3.CalendarClosedEffect
import calendar.RangeSelected
import util.dates.DateTimeUtils
import java.util.Calendar

internal class DateFilterEmitter(
    private val viewModel: CalendarViewModel,
) {
    suspend fun run() {
        val sd = viewModel.uiState.value.calendarDateSelection.startDate
        var effect: RangeSelected? = null
        if (viewModel.uiState.value.calendarDateSelection.isRangeSelection) {
            val selStart = viewModel.uiState.value.calendarDateSelection.startDate
            val selEnd = viewModel.uiState.value.calendarDateSelection.endDate
            when {
                selStart != null && selEnd != null -> {
                    DateTimeUtils.setStartOfDay(selStart)
                    // The end date is set to 23:59:59.000 of its own day, directly on the Calendar
                    // held in uiState.
                    selEnd.set(Calendar.HOUR_OF_DAY, 23)
                    selEnd.set(Calendar.MINUTE, 59)
                    selEnd.set(Calendar.SECOND, 59)
                    selEnd.set(Calendar.MILLISECOND, 0)
                    effect = RangeSelected(selStart, selEnd)
                }
                selStart != null -> {
                    // A single picked day in range mode covers that whole day
                    DateTimeUtils.setStartOfDay(selStart)
                    // Cloning keeps the end separate from the start, so setting its hours leaves
                    // the start Calendar alone.
                    val endToday = selStart.clone() as Calendar
                    endToday.set(Calendar.HOUR_OF_DAY, 23)
                    endToday.set(Calendar.MINUTE, 59)
                    endToday.set(Calendar.SECOND, 59)
                    endToday.set(Calendar.MILLISECOND, 0)
                    effect = RangeSelected(selStart, endToday)
                }
            }
        } else if (sd != null) {
            DateTimeUtils.setStartOfDay(sd)
            // In single-date mode both ends of the RangeSelected are the same Calendar object.
            effect = RangeSelected(sd, sd)
        }
        // In range mode with no start date, or in single mode with no date, nothing is emitted.
        if (effect != null) viewModel.stateChannel.emit(CalendarClosedEffect(effect))
    }
}
