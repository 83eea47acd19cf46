/*
 * Holds a fetched exchange rate as a Cancellable. It writes only the rate's own fields to the
 * Parcel, with no class name, so its creator rebuilds the rate directly. It prints as
 * Success(...).
 */
package app.wallet.state

import android.os.Parcel
import android.os.Parcelable
import alipay.model.AlipayExchangeRate

data class ExchangeRateSuccess(
  val exchangeRate: AlipayExchangeRate
) : Cancellable(), Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
    exchangeRate.writeToParcel(parcel, flags)
  }

  override fun describeContents(): Int = 0

  override fun toString(): String = "Success(exchangeRate=$exchangeRate)"

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<ExchangeRateSuccess> = WalletParcelCreator(24) as Parcelable.Creator<ExchangeRateSuccess>
  }
}
