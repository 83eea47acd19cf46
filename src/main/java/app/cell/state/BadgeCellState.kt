/*
 * Saved view state for a badge cell. It carries three flags, six Parcelable values and a
 * SparseArray of child states, stacked on top of the superclass state. BadgeCellStateCreator reads
 * the fields back in exactly the order writeToParcel writes them. A null flag is written as 0, so
 * after a round trip it comes back false rather than null.
 */
package app.cell.state

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

class BadgeCellState : View.BaseSavedState {
    var expanded: Boolean? = null
    var enabled: Boolean? = null
    var checked: Boolean? = null
    var textStyle: CellTextStyle? = null
    var title: CellLeadingType? = null
    var leading: CellIconMode? = null
    var chevron: CellAccessory? = null
    var accessory: CellSize? = null
    var trailing: CellTrailingType? = null

    var childStates: SparseArray<Any>? = null

    constructor(parcel: Parcel?) : super(parcel)
    constructor(parcel: Parcelable) : super(parcel)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // The write order is checked, enabled, expanded, then leading, accessory, title, trailing,
        // textStyle, chevron. Changing it here without changing the creator shifts every later
        // read.
        out.writeByte((if (checked == true) 1 else 0).toByte())
        out.writeByte((if (enabled == true) 1 else 0).toByte())
        out.writeByte((if (expanded == true) 1 else 0).toByte())
        // writeParcelable accepts null, so each of these fields may stay unset.
        out.writeParcelable(leading, flags)
        out.writeParcelable(accessory, flags)
        out.writeParcelable(title, flags)
        out.writeParcelable(trailing, flags)
        out.writeParcelable(textStyle, flags)
        out.writeParcelable(chevron, flags)
        out.writeSparseArray(childStates)
    }

    companion object {
        @JvmField
        val CREATOR = BadgeCellStateCreator()
    }
}
