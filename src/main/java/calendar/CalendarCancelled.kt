package calendar

import kotlinx.parcelize.Parcelize

/**
 * The calendar closed without a range being chosen.
 */
@Parcelize
object CalendarCancelled : CalendarResult()
