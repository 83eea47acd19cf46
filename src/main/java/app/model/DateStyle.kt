/*
 * A date style with an optional colour string and optional top and bottom values, written to a
 * parcel field by field.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class DateStyle(
    val fgColor: String?,
    val top: Int?,
    val bottom: Int?,
) : Parcelable {


    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fgColor)
        // Each nullable Int is written as a flag: 0 alone for null, or 1 followed by the value, so
        // top = 8 writes 1 then 8.
        if (top == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(top) }
        if (bottom == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(bottom) }
    }

    override fun toString(): String = "PartDateStyle(fgColor=$fgColor, top=$top, bottom=$bottom)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DateStyle> = PartParcelCreator(25)
    }
}
