/*
 * A parcelable button part whose label is its URL, or an empty string when the URL is null. It
 * writes text, URL, icon URL, style and destination to a parcel in that order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PartButton(
    val text: String,
    val url: String?,
    val iconUrl: String?,
    val style: PartButtonStyle,
    val destination: MessengerDestinationData?
) : ParcelableRecord(), Parcelable {

    override val label: String
        get() {
            return safeUrl
        }

    val safeUrl: String
        get() {
            return url.orEmpty()
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(url)
        parcel.writeString(iconUrl)
        // Style is non-null, so it is written with no presence flag, unlike destination below.
        style.writeToParcel(parcel, flags)
        if (destination == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            destination.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartButton> = ModelCreator(29)
    }
}
