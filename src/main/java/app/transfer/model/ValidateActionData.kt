/*
 * Describes a validation action by optional label, endpoint and optional ordered request
 * parameters, written to a Parcel in that order.
 */
package app.transfer.model

import android.os.Parcel
import android.os.Parcelable
import app.group.ParcelCreatorDispatcher
import app.kid.ResponseMapper

data class ValidateActionData(
    val label: String?,
    val endpoint: String,
    val requestParams: LinkedHashMap<String, String>?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(endpoint)
        // Null parameters write a single 0.
        if (requestParams == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The LinkedHashMap keeps insertion order, so entries are written in the order they
            // were added, after their count.
            dest.writeInt(requestParams.size)
            for (entry in requestParams.entries) {
                dest.writeString(entry.key)
                dest.writeString(entry.value)
            }
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ValidateActionData> = ParcelCreatorDispatcher(15) as Parcelable.Creator<ValidateActionData>

        @JvmField val mapper = ResponseMapper(4)
    }
}
