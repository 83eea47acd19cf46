/*
 * Status text plus optional transfer and foreign amounts with their currencies, parcelled in
 * constructor order through a companion backed by a TypedParcelCreator.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import java.math.BigDecimal

data class TransferStatusInfoExt(
	val message: String?,
	val description: String?,
	val transferAmount: BigDecimal?,
	val transferCurrency: Currency?,
	val foreignAmount: BigDecimal?,
	val foreignAmountCurrency: Currency?,
) : Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeString(message)
		writeString(description)
		// BigDecimal goes through writeSerializable and Currency through writeParcelable. Both
		// accept null, so any field may be absent.
		writeSerializable(transferAmount)
		writeParcelable(transferCurrency, flags)
		writeSerializable(foreignAmount)
		writeParcelable(foreignAmountCurrency, flags)
	}

	companion object CREATOR : Parcelable.Creator<TransferStatusInfoExt> by (TypedParcelCreator(26) as Parcelable.Creator<TransferStatusInfoExt>)
}
