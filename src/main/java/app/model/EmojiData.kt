/*
 * Carries an emoji's url with its width and height across a Parcel, written as a string and then
 * two ints in that order; CREATOR is a ModelCreator of kind 13.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class EmojiData(
    val url: String,
    val width: Int,
    val height: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<EmojiData> = ModelCreator<EmojiData>(13) as Parcelable.Creator<EmojiData>
    }
}
