/*
 * Holds optional background and foreground colour strings and writes them to a Parcel.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class InfoStyle(
    val bgColor: String?,
    val fgColor: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InfoStyle> = ModelCreator(16)
    }

    /**
     * Either colour may be null, and writeString records null, so the Parcel always holds exactly
     * two entries.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bgColor)
        dest.writeString(fgColor)
    }

    override fun describeContents(): Int {
        return 0
    }
}
