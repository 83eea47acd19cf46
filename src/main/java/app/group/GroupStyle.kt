/*
 * Holds a group's icon URL template and background color string and parcels them as two strings in
 * a fixed order. Group writes it inline after its presence flag.
 */
package app.group

import android.os.Parcel
import android.os.Parcelable

data class GroupStyle(
    val iconUrl: String,
    val bgColor: String,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupStyle> {
            override fun createFromParcel(source: Parcel): GroupStyle {
                // Both strings must be non-null on read, because a null from readString()!!
                // throws.
                return GroupStyle(
                    iconUrl = source.readString()!!,
                    bgColor = source.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<GroupStyle?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(iconUrl)
        dest.writeString(bgColor)
    }

}
