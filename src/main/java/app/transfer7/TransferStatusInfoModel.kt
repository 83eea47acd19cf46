/*
 * Wraps a TransferStatusInfoExtModel as a TransferItem and writes only the wrapped fields.
 */
package app.transfer7

import android.os.Parcel
import android.os.Parcelable

data class TransferStatusInfoModel(val data: TransferStatusInfoExtModel) : TransferItem(),
    Parcelable {
  /**
   * Reading delegates to the wrapped constructor because writeToParcel adds nothing around the
   * wrapped data; kind 4 uses this constructor.
   */
  constructor(source: Parcel) : this(TransferStatusInfoExtModel(source))

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    data.writeToParcel(dest, flags)
  }


  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TransferStatusInfoModel> =
        TransferParcelCreator(4) as Parcelable.Creator<TransferStatusInfoModel>
  }
}
