/*
 * Saved view state for a cell. It carries three flags, three Parcelable values and the child
 * states, stacked on the superclass state. CellSavedStateCreator must read the fields in the same
 * order writeToParcel writes them.
 */
package app.cell.state

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

class CellSavedState : View.BaseSavedState {
    var checked: Boolean? = null
    var enabled: Boolean? = null
    var expanded: Boolean? = null
    var leading: BadgeLeftContent? = null

    var accessory: BadgeRightContent? = null

    var title: BadgeKind? = null

    var childStates: SparseArray<Any>? = null

    constructor(parcel: Parcel?) : super(parcel)
    constructor(parcel: Parcelable) : super(parcel)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // The order is checked, enabled, expanded, then leading, accessory, title, then the child
        // states. A null flag is written as 0.
        out.writeByte((if (checked == true) 1 else 0).toByte())
        out.writeByte((if (enabled == true) 1 else 0).toByte())
        out.writeByte((if (expanded == true) 1 else 0).toByte())
        out.writeParcelable(leading, flags)
        out.writeParcelable(accessory, flags)
        out.writeParcelable(title, flags)
        // The child states are written last, after every field of this class.
        out.writeSparseArray(childStates)
    }

    companion object {
        @JvmField
        val CREATOR = CellSavedStateCreator()
    }
}
