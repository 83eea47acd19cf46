/*
 * A parcelable banner part with a required image URL and an optional target URL, style and
 * destination. Its label is the target URL, with null turned into an empty string.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PartBanner(
    val imageUrl: String,
    val targetUrl: String?,
    val style: PartBannerStyle?,
    val destination: MessengerDestinationData?
) : ParcelableRecord(), Parcelable {

    val safeTargetUrl: String
        get() = targetUrl.orEmpty()

    override val label: String
        get() = safeTargetUrl

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(targetUrl)
        // Each optional nested object is written as 0 alone when null, or as 1 followed by its own
        // fields. Style comes first, then destination, so a reader must follow this order.
        if (style == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            style.writeToParcel(parcel, flags)
        }
        if (destination == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            destination.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartBanner> = ModelCreator(28)
    }
}
