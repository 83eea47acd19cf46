/*
 * Applies a whole start-to-end range in one step, such as a picked month. If any selection or
 * window already exists, it first unmarks the old days through
 * SelectionLogic.primary.selectDisabled and resets the state. It then marks the new span, stores
 * it as the selection, and emits the label together with true on effectChannel.
 */
package calendar4

import app.picker3.PickDates
import calendar.CalendarAvailableRange
import calendar.CalendarDateSelection
import calendar.intent.MonthPicked
import java.util.Calendar

internal class RangeSelectionHandler(
    private val viewModel: CalendarViewModel,
    private val range: MonthPicked,
) {
    suspend fun run(){
        val newStart = (viewModel.calendarInstance.clone() as Calendar).apply {
            set(Calendar.YEAR, range.startDay.year); set(Calendar.MONTH, range.startDay.month); set(Calendar.DAY_OF_MONTH, range.startDay.day)
        }
        val newEnd = (viewModel.calendarInstance.clone() as Calendar).apply {
            set(Calendar.YEAR, range.endDay.year); set(Calendar.MONTH, range.endDay.month); set(Calendar.DAY_OF_MONTH, range.endDay.day)
        }
        val pre = viewModel.uiState.value
        val available = pre.calendarAvailableRange
        // The reset is skipped only when the window bounds and the selected dates are all null.
        val isEmpty = available.start == null && available.end == null &&
                pre.calendarDateSelection.startDate == null && pre.calendarDateSelection.endDate == null
        if (!isEmpty) {
            // Clear the previous selection before marking the new range
            val startSel = viewModel.startSelection
            val endSel = viewModel.endSelection
            // The snapshot pre is passed so the old selection and window are the ones unmarked.
            SelectionLogic.primary.selectDisabled(viewModel.days, pre.calendarDateSelection, available, startSel, endSel)
            viewModel.uiState.value = viewModel.uiState.value.copy(
                calendarDateSelection = CalendarDateSelection(isRangeSelection = pre.calendarDateSelection.isRangeSelection),
                calendarAvailableRange = CalendarAvailableRange(),
            )
        }
        SelectionLogic.primary.markSelected(viewModel.days, range.dayStartPos, range.dayEndPos)
        viewModel.uiState.value = viewModel.uiState.value.copy(
            calendarDateSelection = CalendarDateSelection(
                newStart, newEnd, range.dayStartPos, range.dayEndPos, viewModel.uiState.value.calendarDateSelection.isRangeSelection
            ),
            calendarAvailableRange = CalendarAvailableRange(),
        )
        val result = viewModel.formatDayLabel(range.startDay) + " - " + viewModel.formatDayLabel(range.endDay)
        // The second PickDates argument is the range-mode flag, and showButton is always true
        // here.
        val closeEmitter = viewModel.uiState.value.calendarDateSelection.isRangeSelection
        val modalChoice = PickDates(result, closeEmitter, showButton = true)
        viewModel.eventChannel.emit(modalChoice)
        // The effectChannel always receives true, since a start date is always set here.
        viewModel.effectChannel.emit(true)
    }
}
