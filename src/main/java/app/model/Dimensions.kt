/*
 * Carries an optional url with optional width and height and their maximums, and flattens them
 * into a parcel in declared order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * As a plain class rather than a data class, it keeps equals, hashCode and toString from Any.
 */
class Dimensions(
    val url: String?,
    val width: Int?,
    val height: Int?,
    val maxWidth: Int?,
    val maxHeight: Int?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        // Every nullable size uses the same presence flag, so width null and height 100 write 0,
        // then 1 and 100.
        if (width == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(width) }
        if (height == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(height) }
        if (maxWidth == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(maxWidth) }
        if (maxHeight == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(maxHeight) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Dimensions> = ModelCreator(2)
    }
}
