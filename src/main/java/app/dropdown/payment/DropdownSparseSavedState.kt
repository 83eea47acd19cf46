/*
 * Saved state that carries only child view states after the superclass state, with its CREATOR
 * built from TypedParcelCreator.
 */
package app.dropdown.payment

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import app.agreement.TypedParcelCreator

class DropdownSparseSavedState : View.BaseSavedState {
  var childStates: SparseArray<*>? = null


  constructor(parcel: Parcel?, loader: ClassLoader?) : super(parcel, loader)
  constructor(parcelable: Parcelable?) : super(parcelable)

  @Suppress("UNCHECKED_CAST")
  override fun writeToParcel(out: Parcel, flags: Int) {
    super.writeToParcel(out, flags)
    // writeSparseArray takes a SparseArray<Any>, so the star-projected field is cast here; the
    // cast is unchecked and does no runtime check of the elements.
    out.writeSparseArray(childStates as SparseArray<Any>)
  }

  companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<DropdownSparseSavedState> =
      TypedParcelCreator<DropdownSparseSavedState>(10)
  }
}
