/*
 * A fixed Period keyed "half_year" that runs from six months before now until now.
 */
package history2

import app.screens.ScreenFactory
import java.util.Calendar
import java.util.Date

object HalfYearPeriod : Period() {

    override val key = "half_year"

    /**
     * Computed on every read, so each access moves with the current time.
     */
    override val startDate: Date
        get() = ScreenFactory.now().apply { add(Calendar.MONTH, -6) }.time

    override val endDate: Date
        get() = ScreenFactory.now().apply { add(Calendar.DAY_OF_MONTH, 0) }.time
}
