package dates

import java.util.Date
import kz.garroro.mobile.utils.isCurrentYear as isInCurrentYear

/**
 * The date checks the newer period filter calls (app.ui.ClickHandler, type 13: whether a month
 * heading needs its year): the app's own Date.isCurrentYear (kz.garroro.mobile.utils), the same
 * calendar year as now.
 */
object DateChecks {
    fun isCurrentYear(date: Date): Boolean = date.isInCurrentYear()
}
