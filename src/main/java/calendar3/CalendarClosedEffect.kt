/*
 * Event data for a closed calendar, holding the selected range or null.
 */
package calendar3

import calendar.RangeSelected

internal data class CalendarClosedEffect(
    val result: RangeSelected?,
)
