/*
 * Rebuilds TextOnlyEntry values from a Parcel and allocates null-filled arrays of them.
 */
package parcel.items

import android.os.Parcel
import android.os.Parcelable

class TextOnlyCreator : Parcelable.Creator<TextOnlyEntry> {
  override fun createFromParcel(source: Parcel): TextOnlyEntry {
    val item = TextOnlyEntry(source)
    // This is read only after TextOnlyEntry(source) returns, so the layout position must follow
    // the entry's own fields in the parcel.
    item.layoutPosition = source.readParcelable(ChipLayoutPosition::class.java.classLoader)
    return item
  }

  override fun newArray(size: Int): Array<TextOnlyEntry?> = arrayOfNulls(size)
}
