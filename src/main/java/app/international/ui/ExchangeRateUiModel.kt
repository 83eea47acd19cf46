/*
 * Holds a currency pair, its rate and an optional alert, and writes them to a Parcel in the fixed
 * order that type 1 of ParcelableModelCreator reads back.
 */
package app.international.ui

import android.os.Parcel
import android.os.Parcelable
import app.transfer.alert.MileVelUiModel
import java.math.BigDecimal

data class ExchangeRateUiModel(
  val fromCurrency: CurrencyUiModel,
  val toCurrency: CurrencyUiModel,
  val rate: BigDecimal,
  val alert: MileVelUiModel?,
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    fromCurrency.writeToParcel(dest, flags)
    toCurrency.writeToParcel(dest, flags)
    dest.writeSerializable(rate)
    val alert = this.alert
    // A 0 or 1 flag comes before the alert so the reader knows whether an alert body follows; a
    // null alert writes only the 0.
    if (alert == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      alert.writeToParcel(dest, flags)
    }
  }

  companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<ExchangeRateUiModel> = ParcelableModelCreator<ExchangeRateUiModel>(1) as Parcelable.Creator<ExchangeRateUiModel>
  }
}
