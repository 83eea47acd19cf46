/*
 * Saved view state for a toggle cell. It holds five flags, four Parcelable values and the child
 * states, above the superclass state. The write order opens with the leading value, then all five
 * flags, then the remaining three values. ToggleCellStateCreator reads them in that same order, so
 * both sides must change together.
 */
package app.cell.state

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

class ToggleCellState : View.BaseSavedState {
    var expanded: Boolean? = null
    var pressed: Boolean? = null
    var visible: Boolean? = null
    var checked: Boolean? = null

    var enabled: Boolean? = null
    /**
     * Field names do not follow their types. For example, leading holds a CellRole and title holds
     * a CellIconSize.
     */
    var leading: CellRole? = null
    var accessory: CellCheckMode? = null
    var title: CellIconSize? = null
    var trailing: CellAccessoryType? = null

    var childStates: SparseArray<Any>? = null

    constructor(parcel: Parcel?) : super(parcel)
    constructor(parcel: Parcelable) : super(parcel)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // leading is written before any flag, so the reader must also take it first.
        out.writeParcelable(leading, flags)
        // The flag order is checked, enabled, expanded, visible, pressed. A null flag is written
        // as 0.
        out.writeByte((if (checked == true) 1 else 0).toByte())
        out.writeByte((if (enabled == true) 1 else 0).toByte())
        out.writeByte((if (expanded == true) 1 else 0).toByte())
        out.writeByte((if (visible == true) 1 else 0).toByte())
        out.writeByte((if (pressed == true) 1 else 0).toByte())
        out.writeParcelable(accessory, flags)
        out.writeParcelable(title, flags)
        out.writeParcelable(trailing, flags)
        // The child states are written last.
        out.writeSparseArray(childStates)
    }

    companion object {
        @JvmField
        val CREATOR = ToggleCellStateCreator()
    }
}
