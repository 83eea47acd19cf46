/*
 * Parcelable table header pairing an optional title with an optional value, both written as
 * strings.
 */
package app.model19

import android.os.Parcel
import android.os.Parcelable
import app.model19.ParcelCreator

data class TableHeader(
    val title: String?,
    val value: String?
) : Parcelable {
    companion object {
        // Shared creator; the number selects the type it reads
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<TableHeader> = ParcelCreator<TableHeader>(21)
    }

    override fun describeContents(): Int = 0
    /**
     * Either string may be null; writeString records that, and the title precedes the value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(title)
        writeString(value)
    }
}
