/*
 * Holds a tag's numeric id and text and writes them to a Parcel as a long followed by a string,
 * the layout RatingEmoji repeats for each of its tags.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.model.PartModelCreator as ParcelCreator

data class RatingTag(val id: Long,
                              val text: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RatingTag> = ParcelCreator(8)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(text)
    }
}
