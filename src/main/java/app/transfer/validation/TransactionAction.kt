/*
 * Holds a labelled endpoint with optional request parameters and writes the label, the endpoint
 * and then the parameter block to a Parcel.
 */
package app.transfer.validation

import android.os.Parcel
import android.os.Parcelable

data class TransactionAction(
    val label: String,
    val endpoint: String,
    val requestParams: Map<String, String>?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(endpoint)
        // Null parameters write only 0, while an empty map writes 1 and then size 0; each entry
        // follows as key, then value.
        if (requestParams == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(requestParams.size)
            requestParams.forEach { (k, v) ->
                parcel.writeString(k)
                parcel.writeString(v)
            }
        }
    }

    companion object {
        // index picks this type in the shared creator
        @JvmField
        val CREATOR = ParcelCreator<TransactionAction>(21)
    }
}
