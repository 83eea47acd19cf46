/*
 * Parcels the validation endpoint as a single string and keeps a JSON reader beside its parcel
 * creator.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.kid.ResponseMapper
import app.parcel2.ParcelableFactory

/**
 * The phone validation endpoint of the SMP bank list.
 */
data class MediaTag(
    val endpoint: String
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * No header is written, so MediaPlaylist appends this one string inline after its banks.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(endpoint)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<MediaTag> = ParcelableFactory(15) as Parcelable.Creator<MediaTag>

        @JvmField
        @Suppress("UNCHECKED_CAST")
        val PARSER: (JSObject) -> MediaTag = ResponseMapper(22) as (JSObject) -> MediaTag
    }
}
