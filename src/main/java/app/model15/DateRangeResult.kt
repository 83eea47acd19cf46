/*
 * Holds a selected date range as a RangeCalendarArgs subtype. It is parcelled by writing the start
 * date and then the end date as serializable values. toString labels it DateSelected rather than
 * using the class name.
 */
package app.model15

import android.os.Parcel
import android.os.Parcelable
import app.parcel.creators.ParcelableCreator
import java.util.Date

internal data class DateRangeResult(

    val startDate: Date,
    val endDate: Date,
) : RangeCalendarArgs() {

    companion object {

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<DateRangeResult> =
            ParcelableCreator(22) as Parcelable.Creator<DateRangeResult>
    }

    override fun describeContents() = 0

    override fun toString() = "DateSelected(startDate=$startDate, endDate=$endDate)"

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.let {
        it.writeSerializable(startDate)
        it.writeSerializable(endDate)
    }
}
