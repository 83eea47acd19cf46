/*
 * Describes a picked month as a calendar intent holding its first and last day models and their
 * grid positions, with value-based equality, hashing and text over all four properties.
 */
package calendar.intent

import app.calendar3.DayUiModel
import calendar.Position

class MonthPicked internal constructor(
    val startDay: DayUiModel,
    val endDay: DayUiModel,
    val dayStartPos: Position,
    val dayEndPos: Position,
) : CalendarUiIntent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is MonthPicked) {
            return false
        } else if (startDay != other.startDay) {
            return false
        } else if (endDay != other.endDay) {
            return false
        } else if (dayStartPos != other.dayStartPos) {
            return false
        } else return dayEndPos == other.dayEndPos
    }

    override fun hashCode(): Int {
        // Combines the four hashes in declaration order with multiplier 31, matching the fields
        // equals compares, so equal intents hash alike.
        return ((((startDay.hashCode() * 31 + endDay.hashCode()) * 31 + dayStartPos.hashCode()) * 31) + dayEndPos.hashCode()).toInt()
    }

    override fun toString(): String = "MonthPicked(startDay=${startDay}, endDay=${endDay}, dayStartPos=${dayStartPos}, dayEndPos=${dayEndPos})"
}
