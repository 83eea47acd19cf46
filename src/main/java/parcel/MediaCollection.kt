/*
 * Writes a bank alert to a parcel: its two strings, then the optional action list behind a
 * presence flag, then the analytics map as a size and its pairs.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.kid.ResponseMapper
import app.parcel2.ParcelableFactory

/**
 * The alert of an unavailable SMP bank: title, description, its action buttons and the analytics
 * data sent with it.
 */
data class MediaCollection(
    val title: String,
    val description: String?,
    val actions: List<MediaItem>?,
    val analyticsData: Map<String, String>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        // A null list writes only 0; otherwise 1, the count, and each action's fields inline, so
        // two actions give 1, 2 and four strings.
        if (actions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(actions.size)
            actions.forEach { it.writeToParcel(dest, flags) }
        }
        // The map has no presence flag; an empty map writes just the size 0.
        dest.writeInt(analyticsData.size)
        analyticsData.forEach { (key, value) ->
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<MediaCollection> = ParcelableFactory(11) as Parcelable.Creator<MediaCollection>

        @JvmField
        @Suppress("UNCHECKED_CAST")
        val PARSER: (JSObject) -> MediaCollection = ResponseMapper(17) as (JSObject) -> MediaCollection
    }
}
