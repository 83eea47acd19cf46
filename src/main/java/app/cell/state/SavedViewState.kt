/*
 * Holds a cell view's saved state for Android restoration: padding, an expanded flag, three style
 * values, three more flags and the children's saved states. The write order is header, expanded,
 * filter, sort, pagination, selected, enabled, visible, then childStates. This differs from the
 * declaration order and must match SavedViewStateCreator exactly. Null flags are written as 0 and
 * so come back as false.
 */
package app.cell.state

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

class SavedViewState : View.BaseSavedState {

    var header: CellPadding? = null
    var expanded: Boolean? = null
    var filter: CellTitleStyle? = null
    var sort: CellSubtitleStyle? = null
    var pagination: CellDividerStyle? = null

    var childStates: SparseArray<Parcelable>? = null

    var selected: Boolean? = null
    var enabled: Boolean? = null
    var visible: Boolean? = null

    /**
     * Внутреннее использование для создания state
     */
    @Suppress("UNUSED")
    constructor(`in`: Parcel?) : super(`in`)

    /**
     * Wraps the superclass's saved state when the view saves itself.
     */
    constructor(dummy: Parcelable?) : super(dummy)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeParcelable(header, flags)
        out.writeByte(if (expanded == true) 1.toByte() else 0.toByte())
        out.writeParcelable(filter, flags)
        out.writeParcelable(sort, flags)
        out.writeParcelable(pagination, flags)
        out.writeByte(if (selected == true) 1.toByte() else 0.toByte())
        out.writeByte(if (enabled == true) 1.toByte() else 0.toByte())
        out.writeByte(if (visible == true) 1.toByte() else 0.toByte())
        out.writeSparseArray(childStates)
    }

    companion object {

        @JvmField
        val CREATOR: SavedViewStateCreator = SavedViewStateCreator()
    }
}
