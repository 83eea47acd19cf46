/*
 * Holds a rate between two currencies with an optional TransferDetails alert, parcelled as from,
 * to, the rate as a Serializable, then a 0/1 flag with the alert only after a 1;
 * LaunchTransferData parsing reads a counted list of these.
 */
package app.model12

import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import java.math.BigDecimal

data class ExchangeRate(
    val fromCurrency: Currency,
    val toCurrency: Currency,
    val rate: BigDecimal,
    val alert: TransferDetails?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(fromCurrency, flags)
        dest.writeParcelable(toCurrency, flags)
        dest.writeSerializable(rate)
        if (alert == null) dest.writeInt(0) else {
            dest.writeInt(1)
            alert.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExchangeRate> = RateParcelCreator(29) as Parcelable.Creator<ExchangeRate>
    }

}
