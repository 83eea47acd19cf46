/*
 * Holds an optional status message, a description and two amounts with their currencies, and
 * writes them to a Parcel in declaration order. Each amount goes in as a Serializable followed by
 * its Currency as a Parcelable, and CREATOR reads the data back through ParcelCreator under type
 * number 29.
 */
package app.transfer

import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import java.math.BigDecimal

data class TransferStatusInfoExtData(
  val message: String?,
  val description: String?,
  val transferAmount: BigDecimal?,
  val transferCurrency: Currency?,
  val foreignAmount: BigDecimal?,
  val foreignAmountCurrency: Currency?
) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(message)
    dest.writeString(description)
    dest.writeSerializable(transferAmount)
    dest.writeParcelable(transferCurrency, flags)
    dest.writeSerializable(foreignAmount)
    dest.writeParcelable(foreignAmountCurrency, flags)
  }

  companion object `-Creator` {
    @JvmField val CREATOR = ParcelCreator<TransferStatusInfoExtData>(29)
  }
}
