package dates

import java.util.Date
import kz.garroro.mobile.utils.isToday as isTodayDate

/**
 * The messenger's date checks as the groups screen calls them (GroupsListFragment: whether a
 * reminder was already shown today): the app's own Date.isToday (kz.garroro.mobile.utils), the
 * same calendar day of the same year.
 */
object DateFormatter {
    fun isToday(date: Date): Boolean = date.isTodayDate()
}
