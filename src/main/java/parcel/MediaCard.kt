/*
 * Writes an unavailable bank to a parcel as four strings in declaration order, then the optional
 * alert behind an int flag.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelableFactory

/**
 * An unavailable SMP bank, with the reason and an optional alert.
 */
data class MediaCard(
    val bankId: String,
    val bankName: String,
    val description: String,
    val iconUrl: String,
    val alert: MediaCollection?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bankId)
        dest.writeString(bankName)
        dest.writeString(description)
        dest.writeString(iconUrl)
        // A 0 alone means no alert; 1 is followed by the alert's own fields inline, not as a
        // tagged parcelable, so a reader must check the flag first.
        if (alert == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            alert.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<MediaCard> = ParcelableFactory(14) as Parcelable.Creator<MediaCard>
    }
}
