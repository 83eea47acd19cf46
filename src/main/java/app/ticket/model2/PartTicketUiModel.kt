/*
 * Holds the display text for one ticket segment and writes it to a Parcel, while reading it back
 * is left to the shared ParcelFactory.
 */
package app.ticket.model2

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ParcelFactory
import java.util.ArrayList

data class PartTicketUiModel(
    val title: String,
    val departureDate: String,
    val departureTime: String,
    val arrivalDate: String,
    val arrivalTime: String,
    val iconUrls: ArrayList<String?>,
    val transfer: String?,
    val flyTime: String?
) : Parcelable {

    /**
     * Zero because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * Order is five strings, the icon list, then the two nullable strings; the reader must follow
     * it exactly.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.title)
        parcel.writeString(this.departureDate)
        parcel.writeString(this.departureTime)
        parcel.writeString(this.arrivalDate)
        parcel.writeString(this.arrivalTime)
        parcel.writeStringList(this.iconUrls)
        parcel.writeString(this.transfer)
        parcel.writeString(this.flyTime)
    }

    /**
     * Android looks up this field by the name CREATOR, so it must stay a JvmField.
     */
    companion object {
        // Shared creator; 20 selects this model.
        @JvmField
        val CREATOR: Parcelable.Creator<PartTicketUiModel> = ParcelFactory(20)
    }
}
