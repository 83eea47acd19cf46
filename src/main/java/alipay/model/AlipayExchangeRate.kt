/*
 * Stores a conversion rate between two currencies and parcels it as the source currency, then the
 * target currency, then the rate.
 */
package alipay.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class AlipayExchangeRate(
    val fromCurrency: AlipayCurrency,
    val toCurrency: AlipayCurrency,
    val rate: BigDecimal
) : Parcelable {
  override fun describeContents(): Int = 0
  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Each currency writes its fields straight into this parcel with no length or null marker. The
    // reader must therefore consume them in exactly this order, and both currencies are required.
    fromCurrency.writeToParcel(dest, flags)
    toCurrency.writeToParcel(dest, flags)
    dest.writeSerializable(rate)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AlipayExchangeRate> = object : Parcelable.Creator<AlipayExchangeRate> {
      override fun createFromParcel(parcel: Parcel): AlipayExchangeRate =
        AlipayExchangeRate(
          AlipayCurrency.CREATOR.createFromParcel(parcel),
          AlipayCurrency.CREATOR.createFromParcel(parcel),
          parcel.readSerializable() as BigDecimal
        )
      override fun newArray(size: Int): Array<AlipayExchangeRate?> =
        arrayOfNulls(size)
    }
  }
}
