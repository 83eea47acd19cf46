/*
 * Adds an expanded flag, a selected item and child view states to the view saved state. These
 * fields follow the superclass state, in the order DropdownSavedStateCreator reads them.
 */
package app.dropdown.payment

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

class DropdownSavedState : View.BaseSavedState {
  var expanded: Boolean? = null

  var selection: ParcelableItemBase? = null

  var childStates: SparseArray<Parcelable>? = null


  constructor(parcel: Parcel?, loader: ClassLoader?) : super(parcel, loader)
  constructor(parcelable: Parcelable?) : super(parcelable)

  override fun writeToParcel(out: Parcel, flags: Int) {
    super.writeToParcel(out, flags)
    // Null and false both write 0.
    out.writeByte((if (expanded == true) 1 else 0).toByte())
    out.writeParcelable(selection, flags)
    out.writeSparseArray(childStates)
  }

  companion object {
    @JvmField
    val CREATOR = DropdownSavedStateCreator()
  }
}
