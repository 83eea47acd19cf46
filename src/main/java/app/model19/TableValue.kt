/*
 * Parcelable ordered map of TableMapValue cells keyed by string, written as a count then key/value
 * pairs.
 */
package app.model19

import android.os.Parcel
import android.os.Parcelable
import app.model19.ParcelCreator

data class TableValue(
    val map: LinkedHashMap<String, TableMapValue>
) : Parcelable {
    companion object {
        // Shared creator; the number selects the type it reads
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<TableValue> = ParcelCreator<TableValue>(23)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeInt(map.size)
        // Insertion order is kept; two entries give 2, key1, value1, icon1, key2, value2, icon2,
        // and an empty map writes only 0.
        for ((key, value) in map) {
            writeString(key)
            value.writeToParcel(this, flags)
        }
    }
}
