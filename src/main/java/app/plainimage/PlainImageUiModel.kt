package app.plainimage

import android.os.Parcel
import android.os.Parcelable
import app.agreement.TypedParcelCreator

/**
 * A plain image: its resource id and [status]. Written in the order TypedParcelCreator kind 11
 * reads it back; shown by ComposeCallbackWrapper's kind 4 (PlainImageContent).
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
        val CREATOR: Parcelable.Creator<PlainImageUiModel> = TypedParcelCreator(11)
    }
}
