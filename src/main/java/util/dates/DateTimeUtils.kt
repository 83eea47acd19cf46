package util.dates

import java.util.Calendar

object DateTimeUtils {
    /**
     * Moves the calendar in place to 00:00:00.000 of its day.
     */
    fun setStartOfDay(calendar: Calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
    }
}
