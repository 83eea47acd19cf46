/*
 * A fixed Period keyed "quarter" that runs from three months before now until now.
 */
package history2

import app.screens.ScreenFactory
import java.util.Calendar
import java.util.Date

object QuarterPeriod : Period() {

    override val key = "quarter"

    /**
     * Computed on every read, so the range shifts with the current time.
     */
    override val startDate: Date
        get() = ScreenFactory.now().apply { add(Calendar.MONTH, -3) }.time

    override val endDate: Date
        get() = ScreenFactory.now().apply { add(Calendar.DAY_OF_MONTH, 0) }.time

}
