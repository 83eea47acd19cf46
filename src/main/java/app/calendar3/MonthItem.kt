/*
 * A calendar list item for one month: its name, its first and last days, and their positions.
 */
package app.calendar3

import calendar.Position

class MonthItem(
    id: Long,
    val monthName: String,
    val startDate: DayUiModel,
    val endDate: DayUiModel,
    val startDatePos: Position,
    val endDatePos: Position
) : CalendarItem(id) {}
