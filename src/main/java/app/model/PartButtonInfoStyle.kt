/*
 * Holds an optional foreground colour and optional top and bottom numbers, and writes them to a
 * Parcel in that order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PartButtonInfoStyle(
    val fgColor: String?,
    val top: Double?,
    val bottom: Double?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartButtonInfoStyle> = ModelCreator(23)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fgColor)
        // A double cannot be written as null, so each one is written as 1 then its value, or as a
        // lone 0 when absent; top=2.5 with bottom=null gives 1, 2.5, 0.
        top ?.let {
            dest.writeInt(1)
            dest.writeDouble(top)
        } ?: dest.writeInt(0)
        bottom ?.let {
            dest.writeInt(1)
            dest.writeDouble(bottom)
        } ?: dest.writeInt(0)
    }
}
