/*
 * Writes each given day item into its row and column, changing that row's existing days list in
 * place.
 */
package calendar4

import app.calendar3.DayItem
import app.calendar3.DaysItem
import calendar.Position
import state.DayList

class DayRowUpdater(
    private val pairs: ArrayList<Pair<Position, DayItem>>,
    private val rows: DayList
) {
    fun execute() {
        // Each rowPos must point at a DaysItem, or the cast throws.
        pairs.forEach { (pos, newItem) ->
            val row = rows[pos.rowPos] as DaysItem
            val list = row.daysList
            list[pos.dayPos] = newItem
        }
    }
}
