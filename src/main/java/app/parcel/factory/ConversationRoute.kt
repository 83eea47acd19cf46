package app.parcel.factory

import android.os.Parcel
import android.os.Parcelable
import app.form.PageIndex
import app.payment.model.GeoLocation

/**
 * Route into a conversation page: the target url, the page it opens at, the flow it belongs to and,
 * when known, the current location. Parcelled through [ParcelCreator] kind 1.
 */
data class ConversationRoute(
    val targetUrl: String?,
    val pageIndex: PageIndex,
    val flowId: String?,
    val currentLocation: GeoLocation?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConversationRoute> = ParcelCreator(1) as Parcelable.Creator<ConversationRoute>
    }

    override fun describeContents() = 0

    /**
     * The write order must match the order in which the creator reads; a leading 0 marks a missing
     * location.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(targetUrl)
        pageIndex.writeToParcel(dest, flags)
        dest.writeString(flowId)
        if (currentLocation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            currentLocation.writeToParcel(dest, flags)
        }
    }
}
