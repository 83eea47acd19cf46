/*
 * Holds five optional styling strings for a rating view: foreground and link colours, plus
 * alignments for the tags, title and subtitle.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.model.PartModelCreator as ParcelCreator

data class RatingViewStyle(val fgColor: String?,
                                    val linkColor: String?,
                                    val tagAlign: String?,
                                    val titleAlign: String?,
                                    val subTitleAlign: String?) : Parcelable {


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RatingViewStyle> = ParcelCreator(9)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * All five are written as strings in declaration order with no flags; changing the order would
     * shift every later field for the reader.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fgColor)
        dest.writeString(linkColor)
        dest.writeString(tagAlign)
        dest.writeString(titleAlign)
        dest.writeString(subTitleAlign)
    }
}
