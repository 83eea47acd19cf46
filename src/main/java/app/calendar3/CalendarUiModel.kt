/*
 * Holds the calendar screen state (a start and end date, a filter period, the current selection,
 * the available range and a future-data flag) and writes it into a Parcel field by field.
 */
package app.calendar3

import android.os.Parcel
import android.os.Parcelable
import app.parcel14.ParcelCreator
import calendar.CalendarAvailableRange
import calendar.CalendarDateSelection
import calendar.FilterPeriod
import java.util.Calendar

data class CalendarUiModel(
    val startDate: Calendar,
    val endDate: Calendar,
    val filterPeriod: FilterPeriod,
    val calendarDateSelection: CalendarDateSelection,
    val calendarAvailableRange: CalendarAvailableRange,
    val isFutureDataAvailable: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the Parcel layout: two serialized Calendars, the period's name string,
     * the two nested objects, then the flag as 1 or 0. Any reader must take the fields back in
     * this same order.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeSerializable(this.startDate)
        parcel.writeSerializable(this.endDate)
        parcel.writeString(this.filterPeriod.name)
        this.calendarDateSelection.writeToParcel(parcel, i)
        this.calendarAvailableRange.writeToParcel(parcel, i)
        parcel.writeInt(if (this.isFutureDataAvailable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarUiModel> = ParcelCreator(20) as Parcelable.Creator<CalendarUiModel>
    }
}
