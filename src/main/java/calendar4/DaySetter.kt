/*
 * Replaces one day cell with a new day model and keeps the cell's kind: a selectable cell stays
 * selectable, and any other cell becomes plain.
 */
package calendar4

import app.calendar3.DayItem
import app.calendar3.DayUiModel
import app.calendar3.DaysItem
import app.calendar3.PlainDayItem
import app.calendar3.SelectableDayItem
import calendar.Position
import state.DayList

class DaySetter(
    private val rows: DayList,
    private val position: Position,
    private val dayState: DayItem,
    private val day: DayUiModel,
) {
    fun execute() {
        // The row at rowPos must be a DaysItem, or the cast throws.
        val rowPos: DaysItem = rows[position.rowPos] as DaysItem
        rowPos.daysList[position.dayPos] =
            if (dayState is SelectableDayItem) SelectableDayItem(day) else PlainDayItem(day)
    }
}
