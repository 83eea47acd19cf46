/*
 * Carries transfer status text with optional amounts and currencies. It writes them to a parcel as
 * two strings followed by two amount and currency pairs.
 */
package app.transfer7

import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import java.math.BigDecimal

data class TransferStatusInfoExtModel(val message: String?,
  val description: String?,
  val transferAmount: BigDecimal?,
  val transferCurrency: Currency?,
  val foreignAmount: BigDecimal?,
  val foreignAmountCurrency: Currency?
) : Parcelable {
  /**
   * Amounts travel as Serializable and currencies as Parcelable loaded with this class's class
   * loader. The read order must match writeToParcel exactly, or values land in the wrong fields.
   */
  constructor(source: Parcel) : this(
      source.readString(),
      source.readString(),
      source.readSerializable() as BigDecimal?,
      source.readParcelable<Currency>(TransferStatusInfoExtModel::class.java.classLoader),
      source.readSerializable() as BigDecimal?,
      source.readParcelable<Currency>(TransferStatusInfoExtModel::class.java.classLoader)
  )

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(message)
    dest.writeString(description)
    dest.writeSerializable(transferAmount)
    dest.writeParcelable(transferCurrency, flags)
    dest.writeSerializable(foreignAmount)
    dest.writeParcelable(foreignAmountCurrency, flags)
  }


  companion object {
    /**
     * Kind 3 of the shared creator calls the Parcel constructor above.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<TransferStatusInfoExtModel> =
        TransferParcelCreator(3) as Parcelable.Creator<TransferStatusInfoExtModel>
  }
}
