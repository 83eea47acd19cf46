/*
 * Holds an icon's image URL, its horizontal and vertical position strings, and its width and
 * height, and writes them to a Parcel.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class IconData(
    val url: String,
    val hPos: String,
    val vPos: String,
    val width: Double,
    val height: Double,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IconData> = ModelCreator(14)
    }

    /**
     * The three strings come first, then the two doubles, and the reader must follow this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(hPos)
        dest.writeString(vPos)
        dest.writeDouble(width)
        dest.writeDouble(height)
    }

    override fun describeContents(): Int {
        return 0
    }
}
