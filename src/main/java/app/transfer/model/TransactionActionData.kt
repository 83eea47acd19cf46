/*
 * Describes a transaction action by label, endpoint and optional request parameters, and writes
 * them to a Parcel in that order.
 */
package app.transfer.model

import android.os.Parcel
import android.os.Parcelable

data class TransactionActionData(
    val label: String,
    val endpoint: String,
    val requestParams: Map<String, String>?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(endpoint)
        // Null parameters write only a 0 flag; otherwise 1, the entry count and each key then
        // value, so {"id" to "7"} becomes 1, 1, "id", "7".
        if (requestParams == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(requestParams.size)
            for (entry in requestParams.entries) {
                dest.writeString(entry.key)
                dest.writeString(entry.value)
            }
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TransactionActionData> = ParcelCreatorDispatcher(13) as Parcelable.Creator<TransactionActionData>
    }
}
