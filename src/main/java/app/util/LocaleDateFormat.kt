package app.util

import app.util.date.DateUtils2
import auth.core.LocaleManager
import java.util.Date

/**
 * [date] formatted by [pattern] in the locale the app's LocaleManager holds now, as
 * DateFormatter.formatDate(localeManager, date, pattern) does. The receiver is the payments
 * component's localeManager slot (MiniAppAuthBinding keeps it untyped; HistoryFilterFragment's
 * period subtitle calls it on that slot), which holds the LocaleManager.
 */
fun Any?.formatDate(date: Date, pattern: String): String =
    DateUtils2.formatDateWithLocale(date, pattern, (this as LocaleManager).readLocale().toLocale())
