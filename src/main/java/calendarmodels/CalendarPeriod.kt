package calendarmodels

import calendar.CalendarResult
import java.util.Calendar
import kotlinx.parcelize.Parcelize

/**
 * A chosen period of the DS calendar: both ends required, as OpenCalendarDsJsHandler sends them to
 * the page as selectedStartDate and selectedEndDate.
 */
@Parcelize
data class CalendarPeriod(
    val start: Calendar,
    val end: Calendar,
) : CalendarResult()
