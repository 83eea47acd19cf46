/*
 * Holds an optional foreground colour and optional top and bottom integers, and writes them to a
 * Parcel with a presence flag ahead of each nullable number.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PartAmountStyle(
    val fgColor: String?,
    val top: Int?,
    val bottom: Int?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartAmountStyle> = ModelCreator(19)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fgColor)
        // Parcel has no nullable int, so 0 means absent and 1 is followed by the value; for
        // example top = 8 writes 1 then 8, while null writes only 0.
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

    override fun describeContents(): Int {
        return 0
    }
}
