package app.calendar3

/**
 * One row of the calendar list (a month title or a week of days); id is the row's stable key.
 */
abstract class CalendarItem(val id: Long)
