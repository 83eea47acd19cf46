/*
 * Parcelable style for a table: background and border colours as strings, then border width as a
 * double.
 */
package app.model19

import android.os.Parcel
import android.os.Parcelable
import app.model19.ParcelCreator

data class PartTableStyle(
    val bgColor: String,
    val borderColor: String,
    val borderWidth: Double
) : Parcelable {
    companion object {
        // Shared creator; the number selects the type it reads
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<PartTableStyle> = ParcelCreator<PartTableStyle>(20)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(bgColor)
        writeString(borderColor)
        // The double follows both strings, so reading it earlier misaligns the parcel.
        writeDouble(borderWidth)
    }
}
