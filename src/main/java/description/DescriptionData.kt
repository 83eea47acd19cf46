package description

import android.os.Parcel
import android.os.Parcelable
import app.international.ui.ParcelableModelCreator

/**
 * A title and description with an optional deeplink, and whether it is shown highlighted and may
 * be dismissed. Written in the order ParcelableModelCreator kind 12 reads.
 */
class DescriptionData(
    val title: String?,
    val description: String?,
    val deeplink: String?,
    val isHighlighted: Boolean,
    val isOptionallyDismissible: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(deeplink)
        parcel.writeInt(if (isHighlighted) 1 else 0)
        parcel.writeInt(if (isOptionallyDismissible) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DescriptionData> = ParcelableModelCreator<DescriptionData>(12)
    }
}
