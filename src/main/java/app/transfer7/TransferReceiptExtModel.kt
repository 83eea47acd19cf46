/*
 * Holds three optional receipt strings and parcels them as three strings in field order.
 */
package app.transfer7

import android.os.Parcel
import android.os.Parcelable

data class TransferReceiptExtModel(val title: String?, val description: String?,
  val launchUrl: String?) : Parcelable {
  /**
   * Reads in the order writeToParcel writes, so swapping either side would shift title,
   * description and launchUrl.
   */
  constructor(source: Parcel) : this(source.readString(), source.readString(), source.readString())

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(title)
    dest.writeString(description)
    dest.writeString(launchUrl)
  }


  companion object {
    /**
     * Kind 0 of the shared creator calls the Parcel constructor above.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<TransferReceiptExtModel> =
        TransferParcelCreator(0) as Parcelable.Creator<TransferReceiptExtModel>
  }
}
