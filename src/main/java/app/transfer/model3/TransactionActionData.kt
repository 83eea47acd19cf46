/*
 * Carries an action's label, endpoint and optional request parameters as a Parcelable, and is
 * built from JSON by ItemsPagerAdapter(0).
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable

data class TransactionActionData(val label: String, val endpoint: String, val requestParams: HashMap<String, String>?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(endpoint)
        // A null map writes nothing after endpoint; otherwise a count precedes the pairs in the
        // map's iteration order, so {"id":"7"} writes 1, "id", "7".
        requestParams?.let { requestParams ->
            dest.writeInt(requestParams.size)
            requestParams.entries.forEach {
                dest.writeString(it.key)
                dest.writeString(it.value)
            }
        }
    }

    companion object {
        @JvmField
        val PARSER = ItemsPagerAdapter(0)

        @JvmField
        val CREATOR = TypedParcelCreator(11)
    }
}
