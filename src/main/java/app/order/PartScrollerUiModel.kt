/*
 * Parcelable wrapper around a list of orders, with equality and hashing based only on that list.
 * ParcelUtils supplies the size step and the iterator, and each Order then writes its own fields
 * inline.
 */
package app.order

import android.os.Parcel
import android.os.Parcelable
import app.coroutine.resume.ParcelUtils
import app.parcels.KindedParcelCreator

class PartScrollerUiModel(val items: ArrayList<Order>): Parcelable{
    companion object{ @JvmField val CREATOR = KindedParcelCreator(7) as Parcelable.Creator<PartScrollerUiModel> }
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the list size, then each order in turn.
        val iterator = ParcelUtils.writeListSizeAndIterator(items, dest)
        // Each order is written by calling writeToParcel directly rather than writeParcelable, so
        // no class name precedes it and the reader has to know the element type. The flags are
        // passed through unchanged.
        while(iterator.hasNext())(iterator.next() as Order).writeToParcel(dest, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PartScrollerUiModel) return false
        if (items != other.items) return false
        return true
    }

    override fun hashCode(): Int {
        // Equal models always share a hash because both depend only on items.
        return items.hashCode()
    }

    override fun toString(): String {
        return "PartScrollerUiModel(items=$items)"
    }
}
