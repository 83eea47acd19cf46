/*
 * Classifies a day against the settings' date range and selection, and keeps today's date, read
 * once when the object is first used.
 */
package calendar4

import app.calendar3.CalendarUiModel
import app.calendar3.DayState
import java.util.Calendar

object CalendarUtils {

    val today: Calendar = Calendar.getInstance()

    /** visual status: out-of-bounds → Disabled, picked → Selected, else Default */
    fun dayStatus(day: Calendar, settings: CalendarUiModel): DayState {
        // Out-of-range days are disabled only while isFutureDataAvailable is false; otherwise they
        // go on to the selection check.
        return if ((day.before(settings.startDate) || day.after(settings.endDate)) && !settings.isFutureDataAvailable)
            DayState.Disabled
        else if (settings.calendarDateSelection.endDate == day || settings.calendarDateSelection.startDate == day)
            DayState.Selected
        else DayState.Default
    }
}
