/*
 * Describes one calendar day by its day, month and year numbers, its display mode and optional
 * description text, and writes these into a Parcel.
 */
package app.calendar3

import android.os.Parcel
import android.os.Parcelable
import app.parcel14.ParcelCreator

/**
 * Model for the day in the calendar
 */
data class DayUiModel(
    val day: Int,
    val month: Int,
    val year: Int,
    val dayMode: DayMode,
    val contentDescription: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DayUiModel> = ParcelCreator(23) as Parcelable.Creator<DayUiModel>
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The three ints go first and the mode writes itself next. The nullable description goes last,
     * because writeString accepts null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(day)
        dest.writeInt(month)
        dest.writeInt(year)
        dayMode.writeToParcel(dest, flags)
        dest.writeString(contentDescription)
    }

    /**
     * Returns a new instance that differs only in dayMode and leaves this one unchanged.
     */
    fun withDayMode(dayMode: DayMode): DayUiModel =
        copy(
            day = day,
            month = month,
            year = year,
            dayMode = dayMode,
            contentDescription = contentDescription
        )
}
