/*
 * Restyles day cells held in a calendar's SnapshotStateList as dates are selected, ranged or
 * cleared. The companion's updateDay sets one day's dayType, and updateRange walks a span of
 * positions setting each day's selectedType from a placement function. Both read rows on the
 * caller's dispatcher and write replacement rows on Dispatchers.Main. The instance methods combine
 * these steps: they clear earlier marks through markRange, mark the chosen days, and restyle days
 * outside the available range with updateEndLimit and updateStartLimit.
 */
package calendar4

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.calendar3.CalendarItem
import app.calendar3.DayItem
import app.calendar3.DayMode
import app.calendar3.DayPlacement
import app.calendar3.DayState
import app.calendar3.DaysItem
import app.calendar3.PlainDayItem
import app.calendar3.SelectableDayItem
import calendar.CalendarAvailableRange
import calendar.CalendarDateSelection
import calendar.Position
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import limits.updateEndLimit
import limits.updateStartLimit

class SelectionLogic {

    companion object {

        /**
         * SelectionLogic keeps no fields, so primary and secondary behave alike; the instance
         * methods reach markRange through secondary.
         */
        @JvmField
        val primary = SelectionLogic()

        @JvmField
        val secondary = SelectionLogic()

        /**
         * Replaces the dayType of the day at position and keeps its selectedType; a null position
         * or a row that isn't a DaysItem leaves the list unchanged.
         */
        suspend fun updateDay(
            listDays: SnapshotStateList<CalendarItem>,
            position: Position?,
            daysType: DayState
        ) {
            if (position != null) {
                val currentItem = listDays[position.rowPos]
                if (currentItem is DaysItem) {
                    val weekDay = currentItem.daysList[position.dayPos]
                    val day = weekDay.day
                    val dayMode = DayMode(
                        selectedType = day.dayMode.selectedType,
                        dayType = daysType
                    )
                    val newDay = day.withDayMode(dayMode)
                    withContext(Dispatchers.Main) {
                        // Put the updated day back into its row, keeping its kind
                        val newItem: DayItem = if (weekDay is SelectableDayItem) {
                            SelectableDayItem(newDay)
                        } else {
                            PlainDayItem(newDay)
                        }
                        // The row is read again on the main thread and replaced with a copied
                        // list, so the state list records a new element; this cast expects the row
                        // still to be a DaysItem.
                        val row = listDays[position.rowPos] as DaysItem
                        listDays[position.rowPos] = row.copy(
                            daysList = row.daysList.toMutableList().also { it[position.dayPos] = newItem }
                        )
                    }
                }
            }

        }

        suspend fun updateRange(
            listDays: SnapshotStateList<CalendarItem>,
            startPosition: Position,
            endPosition: Position,
            placement: (Position) -> DayPlacement?
        ) {
            // Updated items are gathered first, then written back in a single pass on the main
            // thread.
            val positions = ArrayList<Pair<Position, DayItem>>()
            // Walk backwards from the end position; stepping back from day 0 continues at day 6 of rowPos + 1
            var currentPosition = Position(
                endPosition.rowPos,
                endPosition.dayPos
            )
            // The stop position is one step before startPosition, so the walk covers end back to
            // start inclusive: start (2,3) and end (2,5) give stop (2,2) and visit (2,5), (2,4),
            // (2,3). endPosition must be reachable from startPosition by these steps for the walk
            // to reach the stop position.
            val rowPos =
                if (startPosition.dayPos == 0) startPosition.rowPos + 1 else startPosition.rowPos
            val dayPos = if (startPosition.dayPos == 0) 6 else startPosition.dayPos - 1
            val endDayPosition = Position(
                rowPos,
                dayPos
            )
            while (currentPosition != endDayPosition) {
                // The placement decides selectedType, a null result keeps the day's existing one,
                // and dayType is left as it was.
                val newDayPlacement = placement(currentPosition)
                val currentItem = listDays[currentPosition.rowPos]
                var newWeekDayItem: DayItem? = null
                if (currentItem is DaysItem) {
                    val weekDay = currentItem.daysList[currentPosition.dayPos]
                    val day = weekDay.day
                    val dayMode = DayMode(
                        selectedType = newDayPlacement ?: day.dayMode.selectedType,
                        dayType = day.dayMode.dayType
                    )
                    val newDay = day.withDayMode(dayMode)
                    newWeekDayItem = if (weekDay is SelectableDayItem) {
                        SelectableDayItem(
                            newDay
                        )
                    } else {
                        PlainDayItem(newDay)
                    }

                }
                // Rows that aren't a DaysItem add nothing, but the walk still steps past them.
                if (newWeekDayItem != null)
                    positions.add(Pair(currentPosition, newWeekDayItem))
                val rowPos =
                    if (currentPosition.dayPos == 0) currentPosition.rowPos + 1 else currentPosition.rowPos
                val dayPos = if (currentPosition.dayPos == 0) 6 else currentPosition.dayPos - 1
                val endDayPosition =
                    Position(rowPos, dayPos)

                currentPosition = endDayPosition
            }
            withContext(Dispatchers.Main) {
                // Write all updated days back into their rows
                for ((position, item) in positions) {
                    val row = listDays[position.rowPos] as DaysItem
                    listDays[position.rowPos] = row.copy(
                        daysList = row.daysList.toMutableList().also { it[position.dayPos] = item }
                    )
                }
            }

        }

    }

    suspend fun selectDates(
        position: Position,
        listDays: SnapshotStateList<CalendarItem>,
        availableRange: CalendarAvailableRange,
        selected: CalendarDateSelection,
        todayPosition: Position,
        dayPosition: Position
    ) {
        // Clears the previous selection first: both ends return to Default and the days between
        // keep their selectedType.
        secondary.markRange(listDays, selected.startPosition, selected.endPosition)
        // Then the tapped position becomes Selected, and days beyond the configured counts are set
        // to Disabled.
        updateDay(listDays, position, DayState.Selected)
        availableRange.dayCountEnd?.let {
            updateEndLimit(
                listDays,
                it,
                todayPosition,
                DayState.Disabled
            )
        }
        availableRange.dayCountStart?.let {
            updateStartLimit(
                listDays,
                it,
                dayPosition,
                DayState.Disabled
            )
        }
    }

    suspend fun selectRange(
        position: Position,
        listDays: SnapshotStateList<CalendarItem>,
        startPosition: Position,
        endPosition: Position,
        availableRange: CalendarAvailableRange,
        todayPosition: Position,
        dayPosition: Position
    ) {
        // Marks the tapped day Selected, gives startPosition Start, endPosition End and each day
        // between In, then returns days past the limits to Default.
        updateDay(listDays, position, DayState.Selected)
        updateRange(
            listDays,
            startPosition,
            endPosition,
            PositionMapper(startPosition, endPosition, 0)
        )
        availableRange.dayCountEnd?.let {
            updateEndLimit(
                listDays,
                it,
                todayPosition,
                DayState.Default
            )
        }
        availableRange.dayCountStart?.let {
            updateStartLimit(
                listDays,
                it,
                dayPosition,
                DayState.Default
            )
        }
    }

    /**
     * Undoes the limit marks of selectDates: days past the limits return to Default before the
     * previous selection is cleared.
     */
    suspend fun selectDisabled(
        listDays: SnapshotStateList<CalendarItem>,
        selected: CalendarDateSelection,
        availableRange: CalendarAvailableRange,
        todayPosition: Position,
        dayPosition: Position
    ) {
        val startPosition = selected.startPosition
        val endPosition = selected.endPosition
        availableRange.dayCountEnd?.let {
            updateEndLimit(
                listDays,
                it,
                todayPosition,
                DayState.Default
            )
        }
        availableRange.dayCountStart?.let {
            updateStartLimit(
                listDays,
                it,
                dayPosition,
                DayState.Default
            )
        }
        secondary.markRange(listDays, startPosition, endPosition)
    }

    suspend fun markRange(
        listDays: SnapshotStateList<CalendarItem>,
        startDatePosition: Position?,
        endDatePosition: Position?
    ) {
        updateDay(listDays, startDatePosition, DayState.Default)
        updateDay(listDays, endDatePosition, DayState.Default)
        // Both ends are reset even when only one is known, while the walk over the days between
        // needs both.
        if (startDatePosition == null || endDatePosition == null) {
            return
        }
        // A null placement keeps each day's current selection type
        updateRange(
            listDays,
            startDatePosition,
            endDatePosition
        ) { null }
    }

    /**
     * Placements are written first; the later updateDay calls change only dayType, so the ends
     * keep Start and End.
     */
    suspend fun markSelected(listDays: SnapshotStateList<CalendarItem>, s: Position, e: Position) {
        updateRange(
            listDays,
            s,
            e,
            PositionMapper(s, e, 1)
        )
        updateDay(listDays, s, DayState.Selected)
        updateDay(listDays, e, DayState.Selected)
    }

}
