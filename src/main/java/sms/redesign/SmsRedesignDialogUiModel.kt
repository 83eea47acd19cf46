package sms.redesign

import android.os.Parcel
import android.os.Parcelable
import app.model2.DispatchingCreator

/**
 * The texts of the redesigned SMS code dialog, passed to it as its "uiData" argument. Written in the
 * order DispatchingCreator(15) reads them back: title, subtitle, description, disclaimer.
 */
data class SmsRedesignDialogUiModel(
    val title: String?,
    val subTitle: String?,
    val description: String?,
    val disclaimer: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subTitle)
        dest.writeString(description)
        dest.writeString(disclaimer)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmsRedesignDialogUiModel> = DispatchingCreator(15)
    }
}
