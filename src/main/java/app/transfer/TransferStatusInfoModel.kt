/*
 * Wraps a TransferStatusInfoExtData as a TransferModel whose parcel form is only the wrapped
 * data's fields, read back by CREATOR through ParcelCreator type 0.
 */
package app.transfer

import android.os.Parcel

data class TransferStatusInfoModel(
  val data: TransferStatusInfoExtData
) : TransferModel() {

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    data.writeToParcel(dest, flags)
  }

  companion object `-Creator` {
    @JvmField val CREATOR = ParcelCreator<TransferStatusInfoModel>(
        type = 0
    )
  }
}
