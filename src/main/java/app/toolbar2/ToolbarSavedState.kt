/*
 * Keeps a toolbar config alongside a view's base saved state. writeToParcel appends the config
 * after the superclass data, and SavedStateCreator reads both back in that same order.
 */
package app.toolbar2

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import receipt.model.ReceiptDialogUiModel

class ToolbarSavedState : View.BaseSavedState {
  var toolbarConfig: ReceiptDialogUiModel? = null

  constructor(parcel: Parcel) : super(parcel)
  constructor(parcelable: Parcelable?) : super(parcelable)
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    super.writeToParcel(parcel, flags)
    parcel.writeParcelable(toolbarConfig, flags)
  }

  companion object {
    @JvmField
    val CREATOR = SavedStateCreator()
  }
}
