/*
 * Rebuilds DropdownSavedState from a parcel. It uses the dropdown's class loader for the
 * superstate, then reads the flag, the selected item and the child states in write order; any
 * nonzero flag byte becomes true.
 */
package app.ui.mapping

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.core.ui.design_system.core_components.dropdown.view.DsDropdown

internal class DropdownStateCreator : Parcelable.Creator<DropdownSavedState> {
    override fun createFromParcel(source: Parcel) = DropdownSavedState(source, DsDropdown::class.java.classLoader).apply {
        expanded = source.readByte() != 0.toByte()
        selectedItem = source.readParcelable(DsDropdownState::class.java.classLoader)
        childStates = source.readSparseArray(DropdownSavedState::class.java.classLoader)
    }

    override fun newArray(size: Int) = arrayOfNulls<DropdownSavedState?>(size)
}
