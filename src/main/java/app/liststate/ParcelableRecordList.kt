package app.liststate

import android.os.Parcel
import android.os.Parcelable
import app.parcel14.ParcelCreator

/**
 * A list position record in the parcel layout parcel14.ParcelCreator kind 2 reads: the count, the
 * size, the enabled flag as an int, then the values' length and (when not empty) the values (the
 * layout of recyclerview's package-private StaggeredGridLayoutManager full-span item).
 */
class ParcelableRecordList : Parcelable {
    var count: Int = 0
    var size: Int = 0
    var enabled: Boolean = false
    var values: IntArray? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeInt(size)
        dest.writeInt(if (enabled) 1 else 0)
        val values = values
        // An absent or empty array is written as length 0 and no array data, as the reader expects.
        if (values != null && values.isNotEmpty()) {
            dest.writeInt(values.size)
            dest.writeIntArray(values)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ParcelableRecordList> = ParcelCreator(2) as Parcelable.Creator<ParcelableRecordList>
    }
}
