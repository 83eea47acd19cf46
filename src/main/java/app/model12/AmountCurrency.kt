/*
 * Pairs a BigDecimal amount with a Currency as a Parcelable, writing the amount as a Serializable
 * and then the currency as a nested Parcelable; reading goes to a shared ParcelableCreators
 * instance selected by 26.
 */
package app.model12

import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import app.model12.ParcelableCreators
import java.math.BigDecimal

data class AmountCurrency(
    val amount: BigDecimal,
    val currency: Currency
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(amount)
        dest.writeParcelable(currency, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AmountCurrency> = ParcelableCreators(26) as Parcelable.Creator<AmountCurrency>
    }

}
