package history2

import app.screens.ScreenFactory
import java.util.Calendar
import java.util.Date

/**
 * The last month ("month" in the history config); it is also the filter the history starts with.
 */
object FilterOptionIncoming : Period() {

    override val key = "month"

    override val startDate: Date
        get() = ScreenFactory.now().apply { add(Calendar.MONTH, -1) }.time

    override val endDate: Date
        get() = ScreenFactory.now().apply { add(Calendar.DAY_OF_MONTH, 0) }.time

    /** The period used when the config names none or an unknown one. */
    val DEFAULT: Period
        get() = this
}
