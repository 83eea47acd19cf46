/*
 * Forwards a tapped position to SelectionLogic.primary.selectDates together with the ViewModel's
 * days, the given range and selection, and its startSelection and endSelection as todayPosition
 * and dayPosition.
 */
package calendar4

import calendar.CalendarAvailableRange
import calendar.CalendarDateSelection
import calendar.Position

suspend fun updateSelectionCoroutine(
    startRange: Position,
    viewModel: CalendarViewModel,
    tempResult: CalendarAvailableRange,
    viewState: CalendarDateSelection
) = SelectionLogic.primary.selectDates(
    position = startRange,
    listDays = viewModel.days,
    availableRange = tempResult,
    selected = viewState,
    todayPosition = viewModel.startSelection,
    dayPosition = viewModel.endSelection,
)
