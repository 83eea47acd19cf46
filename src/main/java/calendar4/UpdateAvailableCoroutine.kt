/*
 * Passes a range tap to SelectionLogic.primary.selectRange over the ViewModel's days, mapping
 * tappedFutureDays to startPosition and startNextYearCalPositions to endPosition, with
 * startSelection and endSelection as todayPosition and dayPosition.
 */
package calendar4

import calendar.CalendarAvailableRange
import calendar.Position

suspend fun updateAvailableCoroutine(
    startRange: Position,
    viewModel: CalendarViewModel,
    tappedFutureDays: Position,
    startNextYearCalPositions: Position,
    tempResult: CalendarAvailableRange
) = SelectionLogic.primary.selectRange(
    position = startRange,
    listDays = viewModel.days,
    startPosition = tappedFutureDays,
    endPosition = startNextYearCalPositions,
    availableRange = tempResult,
    todayPosition = viewModel.startSelection,
    dayPosition = viewModel.endSelection,

)
