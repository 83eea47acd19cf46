/*
 * Wraps a TransferSubscriptionExtData as a TransferModel whose parcel form is exactly the wrapped
 * data's four strings. CREATOR reads it back through ParcelCreator type 2, and of builds a model
 * from existing data.
 */
package app.transfer

import android.os.Parcel

data class TransferSubscriptionModel(
  val data: TransferSubscriptionExtData
) : TransferModel() {

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    data.writeToParcel(dest, flags)
  }

  companion object `-Creator` {
    @JvmField val CREATOR = ParcelCreator<TransferSubscriptionModel>(
        type = 2
    )

    @JvmStatic
    fun of(t: TransferSubscriptionExtData): TransferSubscriptionModel = TransferSubscriptionModel(
        data = t
    )
  }
}
