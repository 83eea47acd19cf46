/*
 * Holds a banner width and height and writes them to a Parcel as two ints, width before height, so
 * a reader must keep that order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PartBannerStyle(
    val width: Int,
    val height: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartBannerStyle> = ModelCreator(20)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(height)
    }
}
