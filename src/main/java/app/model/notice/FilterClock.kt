package app.model.notice

import java.util.Calendar
import java.util.GregorianCalendar

/**
 * The current moment copied down to whole seconds (milliseconds left at zero), as
 * HistoryHelper.nowCalendar gives it; the preset filters count their spans back from it.
 */
internal fun filterNow(): GregorianCalendar {
    val now = Calendar.getInstance()
    return GregorianCalendar(
        now.get(Calendar.YEAR),
        now.get(Calendar.MONTH),
        now.get(Calendar.DATE),
        now.get(Calendar.HOUR_OF_DAY),
        now.get(Calendar.MINUTE),
        now.get(Calendar.SECOND),
    )
}
