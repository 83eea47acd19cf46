/*
 * Bundles an optional title, a list of PickerData entries and an optional ImageStyle for one part.
 * The parcel layout is the title, then the item count and the items, then a flag and the style.
 * createFromParcel rebuilds the list before it reads the style flag, which matches that order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.model19.PickerData

class PartItems(
    val title: String?,
    val items: List<PickerData>,
    val style: ImageStyle?
) : ParcelableRecord() {
    override val label: String = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.title)
        // The size comes first, so the reader knows how many PickerData records follow.
        parcel.writeInt(this.items.size)
        for (item in this.items) {
            item.writeToParcel(parcel, i)
        }
        // When the style is absent, only the 0 flag is written and the method returns early;
        // nothing follows the style in the layout.
        if (this.style == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        this.style.writeToParcel(parcel, i)
    }

    companion object CREATOR : Parcelable.Creator<PartItems> {
        override fun createFromParcel(parcel: Parcel): PartItems {
            val title = parcel.readString()
            val arrayList = mutableListOf<PickerData>()
            // An empty list was written as 0, so repeat runs zero times.
            repeat(parcel.readInt()) {
                arrayList.add(PickerData.CREATOR.createFromParcel(parcel))
            }
            return PartItems(
                title = title,
                items = arrayList,
                style = if (parcel.readInt() == 0) null else ImageStyle.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(i: Int): Array<PartItems?> {
            return arrayOfNulls(i)
        }
    }
}
