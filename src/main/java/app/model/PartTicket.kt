/*
 * A ticket part holding an optional url, a list of ticket entries and an optional content style,
 * written in that order to a parcel.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.model19.TicketData

data class PartTicket(
    val url: String?,
    val items: List<TicketData>,
    val style: ContentStyle?,
) : ParcelableRecord() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        // The item count precedes the entries, and each entry writes itself inline with no
        // per-item null flag.
        dest.writeInt(items.size)
        items.forEach<TicketData> { it.writeToParcel(dest, flags) }
        // A null style writes only 0. Otherwise 1 is written, followed by the style's own fields.
        if (style == null) dest.writeInt(0) else { dest.writeInt(1); style.writeToParcel(dest, flags) }
    }

    /**
     * The label is always an empty string.
     */
    override val label: String
        get() = ""

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartTicket> = PartParcelCreator(19)
    }
}
