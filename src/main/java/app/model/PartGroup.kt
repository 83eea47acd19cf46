/*
 * Groups an optional title, an optional scroller-style header and a list of scroller items, and
 * parcels them in that order. The header is guarded by an int flag, and the items are prefixed by
 * their count. Each item and the header write themselves into the same parcel, so their own
 * formats must stay in step with their CREATORs for this reader to line up.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class PartGroup(
    val title: String?,
    val header: PartScrollerStyle?,
    val items: List<ScrollerItem>
) : ParcelableRecord() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // The 0/1 flag lets createFromParcel know whether a PartScrollerStyle follows before the
        // item count.
        if (header == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            header.writeToParcel(parcel, flags)
        }
        // The count prefix tells the reader how many ScrollerItem records to read, and an empty
        // list writes just 0.
        parcel.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PartGroup> {
        override fun createFromParcel(parcel: Parcel): PartGroup {
            val title = parcel.readString()
            val header = if (parcel.readInt() == 0) {
                null
            } else {
                PartScrollerStyle.CREATOR.createFromParcel(parcel)
            }
            val items = mutableListOf<ScrollerItem>()
            // Reads exactly the written count, each item consuming its own bytes from the shared
            // parcel.
            repeat(parcel.readInt()) {
                items.add(ScrollerItem.CREATOR.createFromParcel(parcel))
            }
            return PartGroup(title, header, items)
        }

        override fun newArray(size: Int): Array<PartGroup?> = arrayOfNulls(size)
    }

    override val label: String = ""
}
