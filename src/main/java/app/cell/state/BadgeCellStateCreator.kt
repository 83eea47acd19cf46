/*
 * Rebuilds a BadgeCellState from a Parcel. The constructor first consumes the superclass state,
 * and then the fields are read in the order that writeToParcel writes them.
 */
package app.cell.state

import android.os.Parcel
import android.os.Parcelable

class BadgeCellStateCreator : Parcelable.Creator<BadgeCellState> {
    override fun createFromParcel(parcel: Parcel): BadgeCellState = BadgeCellState(parcel).apply {
        // Any nonzero byte reads as true. These three fields are therefore never null after
        // restore, even if they were null when saved.
        checked = parcel.readByte() != 0.toByte()
        enabled = parcel.readByte() != 0.toByte()
        expanded = parcel.readByte() != 0.toByte()
        // Each value is read with its own class's loader, so the Parcelable type can be resolved.
        leading = parcel.readParcelable(CellIconMode::class.java.classLoader)
        accessory = parcel.readParcelable(CellSize::class.java.classLoader)
        title = parcel.readParcelable(CellLeadingType::class.java.classLoader)
        trailing = parcel.readParcelable(CellTrailingType::class.java.classLoader)
        textStyle = parcel.readParcelable(CellTextStyle::class.java.classLoader)
        chevron = parcel.readParcelable(CellAccessory::class.java.classLoader)
        childStates = parcel.readSparseArray(BadgeCellState::class.java.classLoader)
    }

    /**
     * Returns an array of nulls with the requested length.
     */
    override fun newArray(size: Int): Array<BadgeCellState?> = arrayOfNulls(size)
}
