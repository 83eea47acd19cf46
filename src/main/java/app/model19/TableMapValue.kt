/*
 * Parcelable cell of a table map: a required value plus an optional icon URL, written as two
 * strings.
 */
package app.model19

import android.os.Parcel
import android.os.Parcelable
import app.model19.ParcelCreator

data class TableMapValue(
    val value: String,
    val iconUrl: String?
) : Parcelable {
    companion object {
        // Shared creator; the number selects the type it reads
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<TableMapValue> = ParcelCreator<TableMapValue>(22)
    }

    override fun describeContents(): Int = 0
    /**
     * TableValue calls this directly for each entry, so no type marker precedes these strings.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(value)
        writeString(iconUrl)
    }
}
