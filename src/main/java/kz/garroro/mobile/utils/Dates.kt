/*
 * Date formatting, parsing and comparison helpers built on SimpleDateFormat and Calendar.
 * Formatting uses the ru-KZ locale unless a KLocale is given. The flex formatters pick a pattern
 * by comparing the date with today, yesterday, the current year and the first day of the previous
 * month. Each comparison builds a fresh Calendar in the default time zone.
 */
@file:JvmName("Dates")

package kz.garroro.mobile.utils

import android.content.Context
import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import kz.garroro.mobile.R
import kz.garroro.mobile.common.locale.Locale as KLocale

val currentLocale = Locale("ru", "KZ")

@JvmOverloads
fun Date.format(format: String, locale: KLocale? = null): String =
    SimpleDateFormat(format, locale?.locale ?: currentLocale).format(this)

@Throws(ParseException::class)
fun String.parse(format: String): Date {
    // Parsing is strict, and the whole string must be consumed. Trailing characters make it throw,
    // with the error offset set where parsing stopped.
    val position = ParsePosition(0)
    val simpleDateFormat = SimpleDateFormat(format, currentLocale)
    simpleDateFormat.isLenient = false

    val date = simpleDateFormat.parse(this, position)
    if (date == null || position.index != length) {
        throw ParseException(this, position.index)
    }
    return date
}

fun String.parseOrNull(format: String): Date? {
    return try {
        val simpleDateFormat = SimpleDateFormat(format, currentLocale)
        simpleDateFormat.isLenient = false
        // Unlike parse, the one-argument DateFormat.parse accepts trailing text after a valid
        // date, and any failure becomes null.
        simpleDateFormat.parse(this)
    } catch (e: Exception) {
        null
    }
}

fun Date.formatFlex(locale: KLocale? = null): String {
    return when {
        // Branch order matters. A date this year but before last month shows only the standalone
        // month name, and a more recent one shows day and month. Dates in other years get the
        // year, either in full or as an apostrophe with two digits.
        isCurrentYear() && before(previousMonth) -> format("LLLL", locale)
        isCurrentYear() -> format("d MMMM", locale)
        before(previousMonth) -> format("LLLL yyyy", locale)
        else -> format("d MMMM ’yy", locale)
    }
}


/**
 * Same choice as formatFlex for a millisecond timestamp, always in the default ru-KZ locale.
 */
fun Long.timeFormatFlex(): String {
    val date = Date(this)
    return when {
        date.isCurrentYear() && date.before(previousMonth) -> date.format("LLLL")
        date.isCurrentYear() -> date.format("d MMMM")
        date.before(previousMonth) -> date.format("LLLL yyyy")
        else -> date.format("d MMMM ’yy")
    }
}

fun Date.formatDayFlex(context: Context): String {
    return when {
        isToday() -> context.getString(R.string.today)
        isYesterday() -> context.getString(R.string.yesterday)
        else -> format("dd.MM.yyyy")
    }
}

fun Date.formatGroupDateFlex(context: Context): String {
    return when {
        // Today shows only the time. formatDateFlex differs only by adding the time to older
        // dates.
        isToday() -> format("HH:mm")
        isYesterday() -> context.getString(R.string.yesterday)
        else -> format("dd.MM.yyyy")
    }
}

fun Date.formatDateFlex(context: Context): String {
    return when {
        isToday() -> format("HH:mm")
        isYesterday() -> context.getString(R.string.yesterday)
        else -> format("dd.MM.yyyy, HH:mm")
    }
}

fun Date.trimTime(): Date {
    val calendar = calendar
    // The year-month-day constructor gives local midnight, dropping the time of day.
    return GregorianCalendar(
        calendar[Calendar.YEAR],
        calendar[Calendar.MONTH],
        calendar[Calendar.DAY_OF_MONTH]
    ).time
}

fun Date.trimDay(): Date {
    val calendar = calendar
    return GregorianCalendar(
        calendar[Calendar.YEAR],
        calendar[Calendar.MONTH],
        1
    ).time
}

fun Date.isCurrentYear() = calendar[Calendar.YEAR] == Calendar.getInstance()[Calendar.YEAR]

/**
 * Recomputed on every read as midnight on the first day of last month; Calendar.add rolls January
 * back to December of the previous year.
 */
val previousMonth: Date
    get() {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, -1)
        return GregorianCalendar(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            1
        ).time
    }

fun Date.isToday(): Boolean {
    // Comparing year and day of year matches any time on today's calendar date.
    return isCurrentYear() && calendar[Calendar.DAY_OF_YEAR] == Calendar.getInstance()[Calendar.DAY_OF_YEAR]
}

fun Date.isYesterday(): Boolean {
    // Calendar.add handles the year boundary, so the year is compared against yesterday's year,
    // not the current one.
    val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
    return calendar[Calendar.YEAR] == yesterday[Calendar.YEAR] &&
        calendar[Calendar.DAY_OF_YEAR] == yesterday[Calendar.DAY_OF_YEAR]
}

private val Date.calendar: Calendar
    get() = Calendar.getInstance().also { it.time = this }

/**
 * Inclusive on both ends, comparing exact instants including time of day.
 */
fun Date.between(startDate: Date, endDate: Date) = this >= startDate && this <= endDate
