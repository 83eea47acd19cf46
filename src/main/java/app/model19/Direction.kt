/*
 * Carries a city, date and time as one parcelable value written as three strings.
 */
package app.model19

import android.os.Parcel
import android.os.Parcelable
import app.model19.ParcelCreator

data class Direction(val city: String, val date: String, val time: String) : Parcelable {
    companion object {
        // Shared creator; the number selects the type it reads
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<Direction> = ParcelCreator<Direction>(26)
    }

    override fun describeContents(): Int = 0
    /**
     * Readers must take these strings in this order; TicketData writes two of them inline.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(city)
        writeString(date)
        writeString(time)
    }
}
