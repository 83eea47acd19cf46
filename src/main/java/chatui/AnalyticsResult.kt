/*
 * Flattens an analytics event into a Parcel as its name, the parameter count, then each key
 * followed by its value; CREATOR reads that same sequence back.
 */
package chatui

import android.os.Parcel
import android.os.Parcelable

/** An analytics event of the chat, by name and parameters (ChatFlow logs it). */
class AnalyticsResult(val name: String, val params: Map<String, String?>) : ChatResult {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // The count tells the reader how many pairs follow: two params give name, 2, key1, value1,
        // key2, value2.
        dest.writeInt(params.size)
        params.forEach { (key, value) ->
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AnalyticsResult> {
            override fun createFromParcel(parcel: Parcel): AnalyticsResult {
                val name = parcel.readString()!!
                val size = parcel.readInt()
                val params = LinkedHashMap<String, String?>(size)
                repeat(size) {
                    // Key is read before value, matching the write order, and the LinkedHashMap
                    // keeps the pairs in that order.
                    params[parcel.readString()!!] = parcel.readString()
                }
                return AnalyticsResult(name, params)
            }

            override fun newArray(size: Int): Array<AnalyticsResult?> = arrayOfNulls(size)
        }
    }
}
