package calendar4

import calendar.CalendarAvailableRange
import calendar.Position

/**
 * Delegates to SelectionLogic.selectRange with the live days list. It also passes the start and
 * end positions as they stand when the call is made.
 */
suspend fun updateAvailableCoroutine(
    startRange: Position,
    viewModel: CalendarViewModel,
    tappedFutureDays: Position,
    startNextYearCalPositions: Position,
    tempResult: CalendarAvailableRange
) = SelectionLogic.selectRange(
    selectDate = startRange,
    days = viewModel.days,
    tappedFutureDays = tappedFutureDays,
    startNextYearCalPositions = startNextYearCalPositions,
    tempResult = tempResult,
    startSelection = viewModel.startSelection,
    endSelection = viewModel.endSelection,

)
