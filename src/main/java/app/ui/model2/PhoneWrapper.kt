package app.ui.model2

import android.os.Parcel
import android.os.Parcelable
import app.ui.model3.PhonePatternUiModel
import parcel.models.ModelParcelCreator

/**
 * Wraps one phone pattern; the pattern parcels itself inline, where kind 7 of [ModelParcelCreator]
 * reads it back.
 */
data class PhoneWrapper(
    val phoneModel: PhonePatternUiModel
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        phoneModel.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<PhoneWrapper> = ModelParcelCreator(7) as Parcelable.Creator<PhoneWrapper>
    }
}
