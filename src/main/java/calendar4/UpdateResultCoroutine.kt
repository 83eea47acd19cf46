package calendar4

import calendar.CalendarAvailableRange
import calendar.CalendarDateSelection

/**
 * Delegates to SelectionLogic.selectDisabled, using the view model's days list and the selection
 * positions it holds at call time.
 */
suspend fun updateResultCoroutine(
    viewModel: CalendarViewModel,
    viewState: CalendarDateSelection,
    tempResult: CalendarAvailableRange
) = SelectionLogic.selectDisabled(
    days = viewModel.days,
    viewState = viewState,
    tempResult = tempResult,
    startSelection = viewModel.startSelection,
    endSelection = viewModel.endSelection,
)
