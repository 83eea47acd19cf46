/*
 * Wraps a TransferReceiptExtModel as a TransferItem and parcels only the wrapped fields.
 */
package app.transfer7

import android.os.Parcel
import android.os.Parcelable

data class TransferReceiptModel(val data: TransferReceiptExtModel) : TransferItem(), Parcelable {
  constructor(source: Parcel) : this(TransferReceiptExtModel(source))

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // No marker is added, so the layout equals TransferReceiptExtModel's, and kind 1 reads it back
    // through that constructor.
    data.writeToParcel(dest, flags)
  }


  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TransferReceiptModel> =
        TransferParcelCreator(1) as Parcelable.Creator<TransferReceiptModel>
  }
}
