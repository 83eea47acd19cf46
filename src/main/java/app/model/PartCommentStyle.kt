/*
 * A parcelable pair of optional comment colors, written as two strings with the foreground color
 * first.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PartCommentStyle(val fgColor: String?, val bgColor: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null color is written as a null string, so it reads back as null.
        parcel.writeString(fgColor)
        parcel.writeString(bgColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartCommentStyle> = ModelCreator(26)
    }
}
