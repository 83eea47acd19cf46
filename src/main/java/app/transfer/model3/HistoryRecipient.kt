/*
 * Title and icon URL pair built either from a JSObject via ARRAY_CREATOR or from a parcel via
 * CREATOR. writeToParcel writes title before iconUrl, and the parcel reader must read them in that
 * order.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject

data class HistoryRecipient(
    val title: String,
    val iconUrl: String
) : Parcelable {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ARRAY_CREATOR = ModelFactory(14) as (JSObject) -> HistoryRecipient

        @JvmField
        val CREATOR: Parcelable.Creator<HistoryRecipient> = ParcelCreator(14)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(title)
        dest.writeString(iconUrl)
    }
}
