/*
 * Rebuilds an ExtendedCellState. After the superclass constructor consumes its part, the fields
 * are read in the same interleaved order writeToParcel uses.
 */
package app.cell.state

import android.os.Parcel
import android.os.Parcelable

class ExtendedCellStateCreator : Parcelable.Creator<ExtendedCellState> {
    override fun createFromParcel(parcel: Parcel): ExtendedCellState = ExtendedCellState(parcel).apply {
        // Only checked precedes the four Parcelable values. The other three flags follow them.
        checked = parcel.readByte() != 0.toByte()
        leading = parcel.readParcelable(CellColor::class.java.classLoader)
        accessory = parcel.readParcelable(CellMode::class.java.classLoader)
        title = parcel.readParcelable(CellTextAlign::class.java.classLoader)
        trailing = parcel.readParcelable(CellBorder::class.java.classLoader)
        // Nonzero means true, so these flags are never null after restore.
        enabled = parcel.readByte() != 0.toByte()
        expanded = parcel.readByte() != 0.toByte()
        visible = parcel.readByte() != 0.toByte()
        childStates = parcel.readSparseArray(ExtendedCellState::class.java.classLoader)
    }

    override fun newArray(size: Int): Array<ExtendedCellState?> = arrayOfNulls(size)
}
