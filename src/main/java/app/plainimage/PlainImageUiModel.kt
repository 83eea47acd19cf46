package app.plainimage

import android.os.Parcel
import android.os.Parcelable
import app.agreement.TypedParcelCreator

/**
 * A plain image block of the services screen (app.services.ui.ComposeCallbackWrapper kind 4 draws
 * it): the image's resource id and its [status]. The field order is the one TypedParcelCreator
 * kind 11 reads: resourceId, then the status's name.
 */
data class PlainImageUiModel(
    val resourceId: String?,
    val status: PlainImageStatus,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resourceId)
        dest.writeString(status.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlainImageUiModel> = TypedParcelCreator<PlainImageUiModel>(11)
    }
}
