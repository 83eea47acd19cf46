/*
 * Groups titled service choices under a title with an optional selected index. They are parcelled
 * as the title, then the typed item list, then an int, and read back in that same order.
 */
package kz.garroro.mobile.modules.payments.process.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.utils.KParcelable

data class CombinedItems(
        val title: String?,
        val items: List<CombinedItem>,
        val selectedService: Int? = null) : KParcelable{

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CombinedItems> = object : Parcelable.Creator<CombinedItems> {
            override fun newArray(size: Int): Array<CombinedItems?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): CombinedItems {
                val title = source.readString()
                // A missing list is logged and replaced with an empty one
                val items = source.createTypedArrayList(CombinedItem.CREATOR) ?: run {
                    Log("ParcelableExt").error(
                            Exception("Expected arrayList " + CombinedItem::class.java.simpleName + " , got null"))
                    ArrayList<CombinedItem>()
                }
                // The selected index comes back as a plain Int, so a null that was written as 0 is
                // read back as 0, not null.
                return CombinedItems(title, items, source.readInt())
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeTypedList(items)
        // An int is written even for null, so the slot is always present and createFromParcel's
        // readInt stays aligned with the earlier fields.
        dest.writeInt(selectedService ?: 0)
    }
}
