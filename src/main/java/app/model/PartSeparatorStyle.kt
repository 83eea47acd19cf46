/*
 * Holds a separator's background colour and optional top and bottom ints for a Parcel.
 * writeToParcel writes the colour string and then each int behind a presence flag, and CREATOR is
 * PartModelCreator with kind 0.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.model.PartModelCreator as ParcelCreator

data class PartSeparatorStyle(
    val bgColor: String?,
    val top: Int?,
    val bottom: Int?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bgColor)
        // A leading 0 or 1 marks whether the optional value follows.
        if (top == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(top)
        }
        if (bottom == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(bottom)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<PartSeparatorStyle> = ParcelCreator<PartSeparatorStyle>(0) as Parcelable.Creator<PartSeparatorStyle>
    }
}
