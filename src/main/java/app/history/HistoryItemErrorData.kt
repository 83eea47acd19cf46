/*
 * Carries a history entry's error title and optional description. It parcels both as strings,
 * title first, and CREATOR must read them back in that order.
 */
package app.history

import android.os.Parcel
import android.os.Parcelable
import app.parcel7.ParcelCreator

data class HistoryItemErrorData(
    val title: String,
    val description: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryItemErrorData> = ParcelCreator(29) as Parcelable.Creator<HistoryItemErrorData>
    }
}
