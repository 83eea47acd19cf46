/*
 * Holds an optional title, description and launch URL, and parcels them as three strings that
 * ParcelCreator kind 0 reads back in the same order.
 */
package app.transfer5

import android.os.Parcel
import android.os.Parcelable

data class TransferReceiptExt(
    val title: String?,
    val description:String?,
    val launchUrl: String?
): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(launchUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferReceiptExt> = ParcelCreator(0)
    }

}
