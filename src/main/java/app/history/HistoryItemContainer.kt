/*
 * Flattens a history entry and its optional payment error into a Parcel; CREATOR, built by
 * ParcelCreator, rebuilds it.
 */
package app.history

import android.os.Parcel
import android.os.Parcelable
import app.parcel7.ParcelCreator
import base.error.BaseError

class HistoryItemContainer(
    val historyModel: HistoryItemResponseData?,
    val paymentDetails: BaseError?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The entry is written inline with no class name, so a leading 0 or 1 tells the reader
        // whether entry fields follow.
        if (historyModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            historyModel.writeToParcel(parcel, flags)
        }
        parcel.writeParcelable(paymentDetails, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryItemContainer> = ParcelCreator(27) as Parcelable.Creator<HistoryItemContainer>
    }
}
