package dates

import java.util.Date
import kz.garroro.mobile.common.locale.Locale as KLocale
import kz.garroro.mobile.utils.formatFlex
import kz.garroro.mobile.utils.previousMonth
import kz.garroro.mobile.utils.trimDay
import kz.garroro.mobile.utils.trimTime

/**
 * The sticky date-header helpers of the transfers history list (app.transfers.history.HistoryAdapter),
 * handing on to the date functions the first history list (modules.transfers HistoryListFragment)
 * groups and labels its rows with.
 */
object DateUtils {
    /**
     * The cut-off the history groups by: rows before it get a month header, later rows a day header.
     * Chosen: despite its name this is the first day of last month, not today. The first history
     * list's getHeaderId groups with the same before/else split against Dates.previousMonth, and the
     * payments list of the same layer names that value `today` too
     * (app.parcel.factory.PaymentListAdapter: `val today = DateUtils2.startOfPreviousMonth()`).
     */
    @JvmStatic
    fun today(): Date = previousMonth

    /** The month start (not the day start the name says) an older row is grouped under, as above. */
    @JvmStatic
    fun startOfPastDay(date: Date): Date = date.trimDay()

    /** The day start a recent row is grouped under. */
    @JvmStatic
    fun startOfFutureDay(date: Date): Date = date.trimTime()

    /** The header text of a row's date in [locale]. */
    @JvmStatic
    fun formatHeader(date: Date, locale: KLocale?): String = date.formatFlex(locale)
}
