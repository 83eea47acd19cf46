/*
 * A date range with a display label, which travels through a Parcel as two serialized Dates, start
 * first and then end.
 */
package app.barcode

import android.os.Parcel
import app.util.date.formatDate
import app.util.date.startOfDay
import android.os.Parcelable
import java.util.Date

class Period(
    override val startDate: Date,
    override val endDate: Date
) : DateRange() {

    /**
     * Computed once, at construction: two moments on the same day, such as 09:00 and 18:00, give a
     * single date; otherwise both ends are formatted with the second pattern and joined by a dash.
     */
    override val label: String = if (startDate.startOfDay() == endDate.startOfDay()) {
        startDate.formatDate("dd.MM.yyyy")
    } else "${startDate.formatDate("model.mode.MM.yyyy")} - ${endDate.formatDate("model.mode.MM.yyyy")}"

    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as Date,
        parcel.readSerializable() as Date
    )

    /** The range's ends in order, as the redesigned filter takes a picked range apart (start, end). */
    operator fun component1(): Date = startDate

    operator fun component2(): Date = endDate

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(startDate)
        dest.writeSerializable(endDate)
    }

    /**
     * Compares the exact Date values, so two periods with the same label can still be unequal when
     * their times of day differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Period) return false

        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false

        return true
    }

    override fun hashCode(): Int {
        var hash = startDate.hashCode()
        hash = 31 * hash + endDate.hashCode()

        return hash
    }

    override fun toString(): String = "Period(startDate=$startDate, endDate=$endDate)"

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = PeriodCreator() as Parcelable.Creator<Period>
    }
}
