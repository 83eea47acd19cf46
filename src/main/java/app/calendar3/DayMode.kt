/*
 * Pairs a day's placement with its state as one parcelable value; create is a named-argument
 * factory that builds the same object as the constructor.
 */
package app.calendar3

import android.os.Parcel
import android.os.Parcelable
import app.parcel14.ParcelCreator

public data class DayMode(
    val selectedType: DayPlacement,
    val dayType: DayState
) : Parcelable {

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<DayMode> = ParcelCreator(21) as Parcelable.Creator<DayMode>

        fun create(selectedType: DayPlacement, dayType: DayState): DayMode = DayMode(
            selectedType = selectedType,
            dayType = dayType
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each part writes itself, placement first and then state, so reading back has to follow that
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        selectedType.writeToParcel(parcel, flags)
        dayType.writeToParcel(parcel, flags)
    }
}
