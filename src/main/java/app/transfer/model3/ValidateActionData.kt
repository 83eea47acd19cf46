/*
 * Holds a label, an endpoint and optional request parameters. These are parceled as two strings, a
 * count and key/value pairs, which ParcelCreator type 1 reads back in the same order.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject

data class ValidateActionData(

    val label: String,

    val endpoint: String,

    val requestParams: HashMap<String, String?>?

) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(endpoint)
        // Размер пишется всегда: при чтении он читается в любом случае
        parcel.writeInt(requestParams?.size ?: 0)
        requestParams?.let {
            // The pairs follow in map iteration order, and the reader throws IllegalStateException
            // on a null key, so keys must be non-null.
            for ((key, value) in requestParams) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val DEFAULT_CREATOR = ItemsPagerAdapter(18) as (JSObject) -> ValidateActionData


        @JvmField
        val CREATOR: Parcelable.Creator<ValidateActionData> = ParcelCreator(1)
    }
}
