package app.survey

import android.os.Parcel
import android.os.Parcelable
import app.parcel6.ParcelCreator

/**
 * The size a survey item is shown at. Parcelled by name: branch 17 of ParcelCreator reads it back
 * with valueOf. No caller names a size, so no constant is written yet.
 */
enum class SurveyItemSize : Parcelable {
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<SurveyItemSize> = ParcelCreator(17) as Parcelable.Creator<SurveyItemSize>
    }
}
