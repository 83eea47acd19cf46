/*
 * A calendar list item that holds a list of days and a header flag.
 */
package app.calendar3

import days.DayList

class DaysItem(
    id: Long,
    val daysList: DayList,
    val showHeader: Boolean
) : CalendarItem(id) {}
