package app.util.date

import android.content.Context
import java.util.Date
import java.util.Locale

/**
 * The date helpers of DateUtils2.kt under the class name their callers use
 * (`DateUtils2.startOfDay(date)`, `DateUtils2.LOCALE`): each member hands on to the top-level
 * function of the same name.
 */
object DateUtils2 {
    /** The ru-KZ locale the helpers format with when given none. */
    @JvmField
    val LOCALE: Locale = LOCALE_RU_KZ

    @JvmStatic
    fun formatDate(date: Date, format: String): String = date.formatDate(format)

    @JvmStatic
    fun formatDateWithLocale(date: Date, format: String, locale: Locale?): String =
        date.formatDateWithLocale(format, locale)

    @JvmStatic
    fun formatRelativeTime(date: Date, context: Context, locale: Locale): String =
        date.formatRelativeTime(context, locale)

    @JvmStatic
    fun formatMonthLabel(date: Date, locale: Locale?): String = date.formatMonthLabel(locale)

    @JvmStatic
    fun parseDateStrict(value: String, format: String): Date = value.parseDateStrict(format)

    @JvmStatic
    fun parseDateOrNull(value: String, format: String): Date? = value.parseDateOrNull(format)

    @JvmStatic
    fun isSameYear(date: Date): Boolean = date.isSameYear()

    @JvmStatic
    fun startOfDay(date: Date): Date = date.startOfDay()

    @JvmStatic
    fun startOfMonth(date: Date): Date = date.startOfMonth()

    @JvmStatic
    fun startOfPreviousMonth(): Date = app.util.date.startOfPreviousMonth()
}
