package kz.garroro.mobile.calendar

import java.util.Calendar
import java.util.GregorianCalendar

/**
 * The calendar's date at midnight (hour 0). The month is zero-based as in [Calendar]; values out of
 * range roll over (day - 7, month - 1, ...), which is how the period presets step back and forth.
 */
fun calendarDate(day: Int, month: Int, year: Int): GregorianCalendar =
    GregorianCalendar().apply {
        set(Calendar.YEAR, year)
        set(Calendar.MONTH, month)
        set(Calendar.DATE, day)
        set(Calendar.HOUR_OF_DAY, 0)
    }

/** True when [date] is on the same calendar day as [other] or later; time of day is ignored. */
fun isSameDayOrAfter(date: Calendar, other: Calendar): Boolean =
    date.get(Calendar.YEAR) > other.get(Calendar.YEAR) ||
        date.get(Calendar.YEAR) == other.get(Calendar.YEAR) &&
        date.get(Calendar.MONTH) > other.get(Calendar.MONTH) ||
        date.get(Calendar.YEAR) == other.get(Calendar.YEAR) &&
        date.get(Calendar.MONTH) == other.get(Calendar.MONTH) &&
        date.get(Calendar.DATE) >= other.get(Calendar.DATE)

/** True when [date] is on the same calendar day as [other] or earlier; time of day is ignored. */
fun isSameDayOrBefore(date: Calendar, other: Calendar): Boolean =
    date.get(Calendar.YEAR) < other.get(Calendar.YEAR) ||
        date.get(Calendar.YEAR) == other.get(Calendar.YEAR) &&
        date.get(Calendar.MONTH) < other.get(Calendar.MONTH) ||
        date.get(Calendar.YEAR) == other.get(Calendar.YEAR) &&
        date.get(Calendar.MONTH) == other.get(Calendar.MONTH) &&
        date.get(Calendar.DATE) <= other.get(Calendar.DATE)
