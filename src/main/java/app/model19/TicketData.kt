/*
 * Parcelable ticket summary: code, departure and arrival directions, icon URLs and three optional
 * strings.
 */
package app.model19

import android.os.Parcel
import android.os.Parcelable
import app.model19.ParcelCreator

data class TicketData(
    val code: String,
    val departure: Direction,
    val arrival: Direction,
    val iconUrls: List<String>,
    val transfer: String?,
    val flyTime: String?,
    val textValue: String?
) : AccountState {
    companion object {
        // Shared creator; the number selects the type it reads
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<TicketData> = ParcelCreator<TicketData>(25)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(code)
        // Both Directions go inline: code, then departure city, date, time, then arrival's three
        // strings.
        departure.writeToParcel(this, flags)
        arrival.writeToParcel(this, flags)
        // Writes the list size then each URL; an empty list writes only 0.
        writeStringList(iconUrls)
        writeString(transfer)
        writeString(flyTime)
        writeString(textValue)
    }
}
