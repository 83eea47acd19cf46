/*
 * Wraps a picked day and its row and column position as a calendar intent that compares, hashes
 * and prints by value.
 */
package calendar.intent

import app.calendar3.DayUiModel

class DatePicked internal constructor(
    val day: DayUiModel,
    val rowIndex: Int,
    val dayIndex: Int,
) : CalendarUiIntent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is DatePicked) {
            return false
        } else if (day != other.day) {
            return false
        } else if (rowIndex != other.rowIndex) {
            return false
        } else return dayIndex == other.dayIndex
    }

    /**
     * Folds day, then rowIndex, then dayIndex with multiplier 31, using the same three fields
     * equals checks.
     */
    override fun hashCode(): Int = ((day.hashCode() * 31 + rowIndex) * 31) + dayIndex

    override fun toString(): String = "DatePicked(day=${day}, rowIndex=${rowIndex}, dayIndex=${dayIndex})"
}
