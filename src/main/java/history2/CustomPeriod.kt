/*
 * Represents an arbitrary start-to-end range as a Period whose key is a readable label, built once
 * at construction with the current locale. Equality, hashing and toString go by the two exact
 * instants.
 */
package history2

import app.di4.ComponentHolder
import app.util.date.DateUtils2
import java.util.Date

class CustomPeriod(
        override val startDate: Date,
        override val endDate: Date
) : Period() {

    /**
     * Compares the starts of the days, so two instants on the same calendar day give a single
     * date; otherwise the label is both dates joined by a dash.
     */
    private val label = if (DateUtils2.startOfDay(startDate) == DateUtils2.startOfDay(endDate)) {
        DateUtils2.formatDateWithLocale(startDate, "dd-MM-yyyy", ComponentHolder.get().localeProvider().locale())
    } else {
        "${DateUtils2.formatDateWithLocale(startDate, "dd-MM-yyyy", ComponentHolder.get().localeProvider().locale())}" +
                " - " +
                "${DateUtils2.formatDateWithLocale(endDate, "dd-MM-yyyy", ComponentHolder.get().localeProvider().locale())}"
    }

    override val key = label


    /**
     * Two ranges on the same days but at different times are unequal, even though their keys
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomPeriod) return false

        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = startDate.hashCode()
        result = 31 * result + endDate.hashCode()
        return result
    }

    override fun toString(): String {
        return "Period(startDate=$startDate, endDate=$endDate)"
    }
}
