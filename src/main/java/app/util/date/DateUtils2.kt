/*
 * Formats and parses Date values for display, with ru-KZ as the fallback locale, and classifies
 * dates against the current clock as today, yesterday, same year or before last month. The
 * formatters pick a pattern or a string resource through isToday, isYesterday and isSameYear,
 * which compare Calendar fields with Calendar.getInstance(), so results depend on the device time
 * zone and the moment of the call. Parsing uses non-lenient SimpleDateFormat, and every call
 * builds a new formatter.
 */
package app.util.date

import android.content.Context
import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import kz.garroro.mobile.R

@JvmField
val LOCALE_RU_KZ: Locale = Locale("ru", "KZ")

fun Date.formatDate(format: String): String =
    formatDateWithLocale(format, null)

fun Date.formatDateWithLocale(format: String, locale: Locale?): String {
    // A null locale falls back to ru-KZ, and formatDate always takes that fallback.
    val loc = locale ?: LOCALE_RU_KZ
    // SimpleDateFormat is not thread-safe, so a fresh instance per call avoids sharing one across
    // threads.
    val sdf = SimpleDateFormat(format, loc)
    return sdf.format(this)
}

fun Date.formatRelativeTime(context: Context, locale: Locale): String {
    return when {
        // Dates from today show only hours and minutes, yesterday uses a string resource, and
        // older or future dates get the full day, month, year and time.
        isToday() -> formatDateWithLocale("HH:mm", locale)
        isYesterday() -> context.getString(R.string.completed_yesterday_dateplaceholder)
        else -> formatDateWithLocale("dd.MM.yyyy, HH:mm", locale)
    }
}

fun Date.formatRelativeDateLabel(context: Context, locale: Locale): String {
    return when {
        isToday() -> context.getString(R.string.completed_today_dateplaceholder)
        isYesterday() -> context.getString(R.string.completed_yesterday_dateplaceholder)
        else -> formatDateWithLocale("dd.MM.yyyy", locale)
    }
}

/**
 * previousMonth is midnight on the first day of last month. Same-year dates before it show only
 * the standalone month name, other same-year dates show day and month, and older dates from other
 * years show month and year. The last branch takes other-year dates from last month onward, such
 * as a December date viewed in January, and shows day, month, a typographic apostrophe and a
 * two-digit year.
 */
fun Date.formatMonthLabel(locale: Locale?): String {
    val previousMonth = startOfPreviousMonth()
    return when {
        isSameYear() && before(previousMonth) -> formatDateWithLocale("LLLL", locale)
        isSameYear() -> formatDateWithLocale("d MMMM", locale)
        before(previousMonth) -> formatDateWithLocale("LLLL yyyy", locale)
        else -> formatDateWithLocale("d MMMM \u2019yy", locale)
    }
}

fun Date.formatTimeOrDate(context: Context, locale: Locale): String {
    return when {
        isToday() -> formatDateWithLocale("HH:mm", locale)
        isYesterday() -> context.getString(R.string.completed_yesterday_dateplaceholder)
        else -> formatDateWithLocale("dd.MM.yyyy", locale)
    }
}

/**
 * Day-of-year is compared only after the years match, because the same day number repeats every
 * year.
 */
fun Date.isToday(): Boolean =
    isSameYear() &&
            Calendar.getInstance().apply { time = this@isToday }.get(Calendar.DAY_OF_YEAR) ==
            Calendar.getInstance().get(Calendar.DAY_OF_YEAR)

/**
 * The check passes only when the date's day-of-year is exactly one less than today's within the
 * current year.
 */
fun Date.isYesterday(): Boolean {
    val calendar = Calendar.getInstance()
    return isSameYear() &&
           calendar.apply { time = this@isYesterday }.get(Calendar.DAY_OF_YEAR) ==
           Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - 1
}

/**
 * Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them over.
 * The ParsePosition shows where parsing stopped, and the exception reports that index.
 */
fun String.parseDateStrict(format: String): Date {
    val position = ParsePosition(0)
    val date = SimpleDateFormat(format, LOCALE_RU_KZ).apply {
        isLenient = false
    }.parse(this, position)
    // the whole string has to be consumed by the pattern
    if (date == null || position.index != length) {
        throw ParseException(this, position.index)
    }
    return date
}

/**
 * Unlike parseDateStrict, trailing text after a matching prefix is accepted, and any exception is
 * turned into null.
 */
fun String.parseDateOrNull(format: String): Date? = try {
    SimpleDateFormat(format, LOCALE_RU_KZ).apply {
        isLenient = false
    }.parse(this)
} catch (e: Exception) {
    null
}

fun Date.isSameYear(): Boolean =
    Calendar.getInstance().apply { time = this@isSameYear }.get(Calendar.YEAR) ==
            Calendar.getInstance().get(Calendar.YEAR)

/**
 * The three-argument GregorianCalendar constructor sets the time to midnight in the default zone,
 * which drops the time of day.
 */
fun Date.startOfMonth(): Date {
    val calendar = Calendar.getInstance().apply { time = this@startOfMonth }
    return GregorianCalendar(
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        1
    ).time
}

fun Date.startOfDay(): Date {
    val calendar = Calendar.getInstance().apply { time = this@startOfDay }
    return GregorianCalendar(
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH)
    ).time
}

/**
 * Subtracting one month moves January back to December of the previous year. Clamping of a 31st
 * does not matter because the day is reset to 1.
 */
fun startOfPreviousMonth(): Date {
    val calendar = Calendar.getInstance().apply {
        add(Calendar.MONTH, -1)
    }
    return GregorianCalendar(
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        1
    ).time
}
