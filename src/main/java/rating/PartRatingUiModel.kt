/*
 * Carries a list of SurveyItemData emojis and an optional button text, and writes them to a Parcel
 * with the list first and the text last.
 */
package rating

import android.os.Parcel
import android.os.Parcelable
import app.international.ui.ParcelableModelCreator
import app.coroutine.resume.ParcelUtils
import app.survey.SurveyItemData

data class PartRatingUiModel(
    val emojis: ArrayList<SurveyItemData>,
    val buttonText: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartRatingUiModel> =
            ParcelableModelCreator(13)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // After the helper writes its list data, each item writes its own fields to the same
        // parcel in list order.
        ParcelUtils.writeListSizeAndIterator(emojis, dest).forEach {
            it.writeToParcel(dest, flags)
        }
        // writeString accepts null, so a missing button text is stored as null.
        dest.writeString(buttonText)
    }
}
