/*
 * Forwards to SelectionLogic.primary.selectDisabled with the ViewModel's days, the given selection
 * and range, and its startSelection and endSelection as todayPosition and dayPosition.
 */
package calendar4

import calendar.CalendarAvailableRange
import calendar.CalendarDateSelection

suspend fun updateResultCoroutine(
    viewModel: CalendarViewModel,
    viewState: CalendarDateSelection,
    tempResult: CalendarAvailableRange
) = SelectionLogic.primary.selectDisabled(
    listDays = viewModel.days,
    selected = viewState,
    availableRange = tempResult,
    todayPosition = viewModel.startSelection,
    dayPosition = viewModel.endSelection,
)
