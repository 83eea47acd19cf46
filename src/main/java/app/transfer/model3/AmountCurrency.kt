/*
 * Holds an amount with its Currency and parcels them as a decimal string and then the currency,
 * and the Parcel constructor reads them back in that order.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import java.math.BigDecimal

data class AmountCurrency(val amount: BigDecimal, val currency: Currency) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!.toBigDecimal(),
        parcel.readParcelable(Currency::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The string keeps the scale, so 12.50 comes back as 12.50 and BigDecimal.equals, which
        // compares scale, still matches after a round trip.
        parcel.writeString(amount.toString())
        parcel.writeParcelable(currency, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AmountCurrency> {
        override fun createFromParcel(parcel: Parcel): AmountCurrency {
            return AmountCurrency(parcel)
        }

        override fun newArray(size: Int): Array<AmountCurrency?> {
            return arrayOfNulls(size)
        }
    }
}
