/*
 * Rebuilds a DropdownSavedState from a parcel, reading the checked byte, selection, pending item
 * and child states in the order DropdownSavedState.writeToParcel writes them.
 */
package app.ui.bridge2

import android.os.Parcel
import android.os.Parcelable

class BoundsSavedStateCreator : Parcelable.Creator<DropdownSavedState> {
    override fun createFromParcel(source: Parcel): DropdownSavedState {
        return DropdownSavedState(source).apply {
            // A null checked was written as 0, so it comes back false, not null.
            checked = source.readByte() != 0.toByte()
            selectedItem = source.readParcelable(DropdownSelection::class.java.classLoader)
            pendingItem = source.readParcelable(DropdownPending::class.java.classLoader)
            childStates = source.readSparseArray<DropdownSavedState>(DropdownSavedState::class.java.classLoader)
        }
    }
    override fun newArray(size: Int): Array<DropdownSavedState?> = arrayOfNulls(size)
}
