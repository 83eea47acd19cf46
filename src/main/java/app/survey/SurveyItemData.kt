/*
 * A Parcelable survey option made of a text, an emoji URL and a size. writeToParcel writes the
 * text, then emojiUrl, then lets the size write itself, so whatever reads the parcel through
 * CREATOR must consume the fields in that same order.
 */
package app.survey

import android.os.Parcel
import android.os.Parcelable
import app.parcel6.ParcelCreator

data class SurveyItemData(
    val text: String,
    val emojiUrl: String,
    val size: SurveyItemSize
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(text)
            writeString(emojiUrl)
            size.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SurveyItemData> = ParcelCreator(16) as Parcelable.Creator<SurveyItemData>
    }
}
