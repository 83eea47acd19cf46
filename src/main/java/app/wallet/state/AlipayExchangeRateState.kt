/*
 * Pairs a status with a selected region and writes both to a Parcel: first the status with its
 * class name, then the region's own fields without one. The reader behind CREATOR must consume
 * them in that order.
 */
package app.wallet.state

import android.os.Parcel
import android.os.Parcelable
import alipay.model.Region

data class AlipayExchangeRateState(
  val status: Cancellable,
  val selectedRegion: Region
) : Parcelable {

  /**
   * The one-argument form sets status to AlipayExchangeRateListener.
   */
  constructor(selectedRegion: Region) : this(AlipayExchangeRateListener, selectedRegion)

  override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
    writeParcelable(status, flags)
    selectedRegion.writeToParcel(parcel, flags)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<AlipayExchangeRateState> = WalletParcelCreator(21) as Parcelable.Creator<AlipayExchangeRateState>
  }
}
