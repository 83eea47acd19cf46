/*
 * Saved view state for an extended cell. It holds four flags, four Parcelable values and the child
 * states, on top of the superclass state. Unlike its sibling states, it writes one flag first,
 * then the four values, then the other three flags. ExtendedCellStateCreator must mirror that
 * interleaving exactly.
 */
package app.cell.state

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

class ExtendedCellState : View.BaseSavedState {
    var checked: Boolean? = null
    var expanded: Boolean? = null
    var visible: Boolean? = null
    var enabled: Boolean? = null
    var leading: CellColor? = null
    var accessory: CellMode? = null
    var title: CellTextAlign? = null
    var trailing: CellBorder? = null

    var childStates: SparseArray<Any>? = null

    constructor(parcel: Parcel?) : super(parcel)
    constructor(parcel: Parcelable) : super(parcel)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // The order is checked, leading, accessory, title, trailing, enabled, expanded, visible,
        // then the child states.
        out.writeByte((if (checked == true) 1 else 0).toByte())
        out.writeParcelable(leading, flags)
        out.writeParcelable(accessory, flags)
        out.writeParcelable(title, flags)
        out.writeParcelable(trailing, flags)
        // A null flag is written as 0, so it restores as false.
        out.writeByte((if (enabled == true) 1 else 0).toByte())
        out.writeByte((if (expanded == true) 1 else 0).toByte())
        out.writeByte((if (visible == true) 1 else 0).toByte())
        out.writeSparseArray(childStates)
    }

    companion object {
        @JvmField
        val CREATOR = ExtendedCellStateCreator()
    }
}
