/*
 * Rebuilds a ToolbarSavedState from a Parcel by reading the base view state first and then the
 * toolbar config. This matches the order in which ToolbarSavedState writes them.
 */
package app.toolbar2

import android.os.Parcel
import android.os.Parcelable
import receipt.model.ReceiptDialogUiModel

class SavedStateCreator : Parcelable.Creator<ToolbarSavedState> {
  override fun createFromParcel(parcel: Parcel): ToolbarSavedState? {
    return ToolbarSavedState(parcel = parcel).apply {
      toolbarConfig = parcel.readParcelable(
        ReceiptDialogUiModel::class.java.getClassLoader()
      )
    }
  }

  override fun newArray(size: Int): Array<ToolbarSavedState?> {
    return arrayOfNulls<ToolbarSavedState>(size = size)
  }
}
