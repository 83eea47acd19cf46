/*
 * Carries a status message, a description, and a transfer amount and a foreign amount, each with
 * an optional currency, and parcels them for ParcelCreator kind 2.
 */
package app.transfer5

import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import java.math.BigDecimal

data class TransferStatusInfoExt   (
    val message: String?,
    val description: String?,
    val transferAmount: BigDecimal?,
    val transferCurrency: Currency?,

    val foreignAmount: BigDecimal?,
    val foreignAmountCurrency: Currency?
): Parcelable {

    /**
     * Amounts go through Java serialization and currencies go as nullable parcelables. Kind 2
     * reads them in exactly this order, so any reordering here must be mirrored there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(message)
        dest.writeString(description)
        dest.writeSerializable(transferAmount)
        dest.writeParcelable(transferCurrency, flags)
        dest.writeSerializable(foreignAmount)
        dest.writeParcelable(foreignAmountCurrency, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferStatusInfoExt> = ParcelCreator(2)
    }

}
