/*
 * A backdrop variant of transfer history details that writes its three strings to a Parcel,
 * followed by its recipient and action.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable

data class TransferHistoryDetailsBackdrop(
    val title: String,
    val transferAmount: String,
    val info: String?,
    val recipient: HistoryRecipient,
    val action: HistoryAction
) : TransferHistoryDetails() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(this.title)
        parcel.writeString(this.transferAmount)
        parcel.writeString(this.info)
        // Calling writeToParcel directly writes only the contents, with no class name or null
        // marker, so recipient and action must stay non-null and the reader must know their
        // concrete types.
        this.recipient.writeToParcel(parcel, flags)
        this.action.writeToParcel(parcel, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<TransferHistoryDetailsBackdrop> =
            TypedParcelCreator(15) as Parcelable.Creator<TransferHistoryDetailsBackdrop>
    }
}
