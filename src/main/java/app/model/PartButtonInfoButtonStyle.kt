/*
 * Holds optional background and foreground colour strings and writes both to a Parcel, background
 * first; writeString carries null itself, so no presence flag is needed.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PartButtonInfoButtonStyle(
    val bgColor: String?,
    val fgColor: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartButtonInfoButtonStyle> = ModelCreator(22)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bgColor)
        dest.writeString(fgColor)
    }
}
