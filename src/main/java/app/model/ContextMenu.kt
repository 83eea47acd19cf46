/*
 * Holds a list of parcelable menu items and writes them as a count followed by each item through
 * writeParcelable.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class ContextMenu(val itemList: List<Parcelable>) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContextMenu> = ModelCreator(3)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size comes first so a reader knows how many entries follow; an empty list writes
        // only 0.
        dest.writeInt(itemList.size)
        itemList.forEach { dest.writeParcelable(it, flags) }
    }
}
