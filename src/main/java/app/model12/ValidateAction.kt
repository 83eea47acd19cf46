/*
 * Holds a label, an endpoint string and an optional string map. They are parcelled as the two
 * strings, then 0 for a null map, or 1, its size and its key/value pairs.
 */
package app.model12

import android.os.Parcel
import android.os.Parcelable

class ValidateAction(
    val label: String,
    val endpoint: String,
    val extras: Map<String, String>?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(endpoint)
        // The lambda ends in a for loop and yields Unit, so writeInt(0) runs only for a null map,
        // while an empty map writes 1 and then 0.
        extras?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            for ((key, value) in it) {
                dest.writeString(key)
                dest.writeString(value)
            }
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValidateAction> =
            TransferParcelCreator(2)
    }
}
