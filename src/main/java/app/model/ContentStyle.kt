/*
 * ContentStyle pairs an optional background colour with a border colour and writes both strings to
 * a parcel, background first.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class ContentStyle(
    val bgColor: String?,
    val borderColor: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The text is labelled Style rather than ContentStyle, replacing the data-class default.
     */
    override fun toString(): String {
        return "Style(bgColor=$bgColor, borderColor=$borderColor)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bgColor)
        parcel.writeString(borderColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentStyle> = PartParcelCreator<ContentStyle>(
            20
        ) as Parcelable.Creator<ContentStyle>
    }
}
