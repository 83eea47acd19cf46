/*
 * A fixed Period keyed "week" that runs from seven days before now until now.
 */
package history2

import app.screens.ScreenFactory
import java.util.Calendar
import java.util.Date

object WeekPeriod : Period() {

    override val key = "week"

    /**
     * Computed on every read, so the range shifts with the current time.
     */
    override val startDate: Date
        get() = ScreenFactory.now().apply { add(Calendar.DAY_OF_MONTH, -7) }.time

    override val endDate: Date
        get() = ScreenFactory.now().apply { add(Calendar.DAY_OF_MONTH, 0) }.time
}
