/*
 * Rebuilds a CellSavedState. The superclass constructor reads its state first, and then the fields
 * are read in the order they were written.
 */
package app.cell.state

import android.os.Parcel
import android.os.Parcelable

class CellSavedStateCreator : Parcelable.Creator<CellSavedState> {
    override fun createFromParcel(parcel: Parcel): CellSavedState = CellSavedState(parcel).apply {
        // A nonzero byte means true, so a flag saved as null comes back false.
        checked = parcel.readByte() != 0.toByte()
        enabled = parcel.readByte() != 0.toByte()
        expanded = parcel.readByte() != 0.toByte()
        leading = parcel.readParcelable(BadgeLeftContent::class.java.classLoader)
        accessory = parcel.readParcelable(BadgeRightContent::class.java.classLoader)
        title = parcel.readParcelable(BadgeKind::class.java.classLoader)
        // The child states are read with this class's loader.
        childStates = parcel.readSparseArray(CellSavedState::class.java.classLoader)
    }

    override fun newArray(size: Int): Array<CellSavedState?> = arrayOfNulls<CellSavedState?>(size)
}
