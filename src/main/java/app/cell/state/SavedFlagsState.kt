/*
 * Holds a cell view's saved state for Android restoration: a header animation, four boolean flags,
 * three style values and the children's saved states. writeToParcel writes these in a fixed order
 * that SavedFlagsStateCreator reads back in the same order, so both must change together. A null
 * flag is written as 0, so null and false both come back as false.
 */
package app.cell.state

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

class SavedFlagsState : View.BaseSavedState {

    var header: CellAnimation? = null
    var expanded: Boolean? = null
    var loading: Boolean? = null
    var refreshing: Boolean? = null
    var flagged: Boolean? = null

    var banner: CellCornerStyle? = null
    var footer: CellSpacing? = null
    var toast: CellHighlight? = null

    var childStates: SparseArray<Parcelable>? = null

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
        out.writeByte(if (loading == true) 1.toByte() else 0.toByte())
        out.writeByte(if (refreshing == true) 1.toByte() else 0.toByte())
        out.writeByte(if (flagged == true) 1.toByte() else 0.toByte())
        out.writeParcelable(banner, flags)
        out.writeParcelable(footer, flags)
        out.writeParcelable(toast, flags)
        out.writeSparseArray(childStates)
    }

    companion object {

        @JvmField
        val CREATOR: SavedFlagsStateCreator = SavedFlagsStateCreator()
    }
}
