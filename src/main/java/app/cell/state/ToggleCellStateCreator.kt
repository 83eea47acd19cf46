/*
 * Rebuilds a ToggleCellState. After the superclass state, it reads the fields in the same order
 * writeToParcel wrote them.
 */
package app.cell.state

import android.os.Parcel
import android.os.Parcelable

class ToggleCellStateCreator : Parcelable.Creator<ToggleCellState> {
    override fun createFromParcel(parcel: Parcel): ToggleCellState = ToggleCellState(parcel).apply {
        // leading is read first because it was written before the flags.
        leading = parcel.readParcelable(CellRole::class.java.classLoader)
        // A nonzero byte reads as true, so flags saved as null come back false.
        checked = parcel.readByte() != 0.toByte()
        enabled = parcel.readByte() != 0.toByte()
        expanded = parcel.readByte() != 0.toByte()
        visible = parcel.readByte() != 0.toByte()
        pressed = parcel.readByte() != 0.toByte()
        accessory = parcel.readParcelable(CellCheckMode::class.java.classLoader)
        title = parcel.readParcelable(CellIconSize::class.java.classLoader)
        trailing = parcel.readParcelable(CellAccessoryType::class.java.classLoader)
        // The child states are read last, with ToggleCellState's loader.
        childStates = parcel.readSparseArray(ToggleCellState::class.java.classLoader)
    }

    /**
     * Returns an array of nulls with the requested length.
     */
    override fun newArray(size: Int): Array<ToggleCellState?> = arrayOfNulls(size)
}
