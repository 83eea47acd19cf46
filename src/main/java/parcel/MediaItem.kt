/*
 * Parcels an alert button as two strings with no header, which lets MediaCollection write its
 * actions inline one after another.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.kid.ResponseMapper
import app.parcel2.ParcelableFactory

/**
 * An action button of an SMP bank alert: its label and the url it opens.
 */
data class MediaItem(
    val label: String,
    val url: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        // The url may be null; Parcel.writeString accepts null, so a null string sits at this
        // position.
        dest.writeString(url)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<MediaItem> = ParcelableFactory(10) as Parcelable.Creator<MediaItem>

        @JvmField
        @Suppress("UNCHECKED_CAST")
        val PARSER: (JSObject) -> MediaItem = ResponseMapper(16) as (JSObject) -> MediaItem
    }
}
