package formatting

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kz.garroro.mobile.utils.isCurrentYear

/**
 * Date texts of the payments history lists.
 */
object DateFormatter {

    /**
     * The day header of a history list in the language [languageTag] (a LocaleCode's code): dates of
     * the current year are shown without the year, as the history search's own headers are.
     */
    @JvmStatic
    fun formatHeader(date: Date, languageTag: String): String {
        val pattern = if (date.isCurrentYear()) "d MMMM" else "d MMMM yyyy"
        return SimpleDateFormat(pattern, Locale(languageTag)).format(date)
    }
}
