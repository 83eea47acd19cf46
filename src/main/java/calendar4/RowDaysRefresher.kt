package calendar4

import app.calendar3.CalendarItem
import app.calendar3.DayItem
import app.calendar3.DaysItem
import state.DayList

/**
 * Replaces every listed row with a new days row holding the given days,
 * keeping the row's id and header flag.
 */
class RowDaysRefresher(
    private val updates: ArrayList<Pair<Int, List<DayItem>>>,
    private val rows: DayList
) {
    /**
     * Each listed row must already be a DaysItem. The days are copied into a fresh DayList, and
     * the new row keeps the old row's id and showHeader.
     */
    fun execute() {
        updates.forEach { (rowIdx, newDays) ->
            val id = (rows[rowIdx] as CalendarItem).id
            val copy = DayList(); copy.addAll(newDays)
            rows[rowIdx] = DaysItem(id, copy, (rows[rowIdx] as DaysItem).showHeader)
        }
    }
}
