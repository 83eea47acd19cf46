/*
 * Parcels a receipt status: title, amount, currency, and an optional commission with its own
 * currency. BigDecimal values go through writeSerializable, and currencies through
 * writeParcelable, which stores the class name. Both calls accept null, so commission and
 * commissionCurrency may be absent.
 */
package app.receipt2

import android.os.Parcel
import android.os.Parcelable
import api.response.ResponseMapper
import app.cell.state.EnumParcelCreator
import app.currency2.Currency
import java.math.BigDecimal

class ReceiptStatus(
    val title: String,
    val amount: BigDecimal,
    val currency: Currency,
    val commission: BigDecimal?,
    val commissionCurrency: Currency?
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        val bigDecimal = amount
        dest.writeSerializable(bigDecimal)
        dest.writeParcelable(currency, flags)
        dest.writeSerializable(commission)
        dest.writeParcelable(commissionCurrency, flags)
    }

    companion object {
        @JvmField
        internal val FACTORY = ResponseMapper(12)

        @JvmField
        val CREATOR = EnumParcelCreator(29)
    }
}
