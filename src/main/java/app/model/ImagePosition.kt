/*
 * Pairs an image URL with a position string and writes both to a Parcel.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class ImagePosition(
    val url: String,
    val position: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImagePosition> = ModelCreator(15)
    }

    /**
     * The URL is written before the position, and the creator must read them in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(position)
    }

    override fun describeContents(): Int {
        return 0
    }
}
