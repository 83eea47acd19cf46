/*
 * One wheel-picker column of labels and a selected index, written to a Parcel as the string list
 * and then the index.
 */
package wheelpicker.model

import android.os.Parcel
import android.os.Parcelable

data class Column(
    val labels: List<String>,
    val selectedIndex: Int
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(labels)
        dest.writeInt(selectedIndex)
    }

    companion object {
        /**
         * CREATOR must read labels and then selectedIndex, the order writeToParcel writes them in.
         */
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Column> = ParcelCreator(9) as Parcelable.Creator<Column>
    }
}
