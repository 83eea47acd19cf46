/*
 * Defines the one-year history period: each read of its range asks ScreenFactory.now() afresh, so
 * the period ends at the current moment.
 */
package history2

import app.screens.ScreenFactory
import java.util.Calendar
import java.util.Date

/** The last year ("year" in the history config). */
object FilterOptionCompleted : Period() {

    override val key = "year"

    /**
     * Recomputed on every read, so the start moves with the clock: one year before the moment of
     * access.
     */
    override val startDate: Date
        get() = ScreenFactory.now().apply { add(Calendar.YEAR, -1) }.time

    /**
     * Adding zero days leaves the calendar unchanged, so the end is simply now.
     */
    override val endDate: Date
        get() = ScreenFactory.now().apply { add(Calendar.DAY_OF_MONTH, 0) }.time
}
