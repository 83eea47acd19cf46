/*
 * Parcelable result carrying a string map. It writes the entry count followed by each key and its
 * value, which is the order ResultCreator(6) reads them back into an insertion-ordered map.
 */
package app.ui.feed

import android.os.Parcel
import android.os.Parcelable

class MapResult(val params: Map<String, String>) : ParcelableState() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(params.size)
        params.forEach { (key: String, value: String) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MapResult> = ResultCreator(6)
    }
}
