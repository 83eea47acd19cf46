/*
 * Rebuilds a DropdownSavedState: the superclass state comes through the constructor, then the
 * expanded byte, the selection and the child states, matching the write order in
 * DropdownSavedState. Any nonzero byte restores expanded as true, and zero restores false, never
 * null.
 */
package app.dropdown.payment

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.core.ui.design_system.core_components.dropdown_payment.DsDropdownPayment

class DropdownSavedStateCreator : Parcelable.Creator<DropdownSavedState> {
  override fun createFromParcel(parcel : Parcel) : DropdownSavedState {
    val savedState = DropdownSavedState(
        parcel,
        DsDropdownPayment::class.java.classLoader
    )
    savedState.expanded = parcel.readByte().toInt() != 0
    savedState.selection = parcel.readParcelable<ParcelableItemBase>(
        ParcelableItemBase::class.java.classLoader
    )
    savedState.childStates = parcel.readSparseArray<Parcelable>(DropdownSavedState::class.java.classLoader)
    return savedState
  }

  override fun newArray(size : Int) : Array<DropdownSavedState?> = arrayOfNulls<DropdownSavedState>(size)
}
