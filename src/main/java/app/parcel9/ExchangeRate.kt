/*
 * Holds a currency pair with its BigDecimal rate and optional MileVelModel details, parcelled in
 * the field order from, to, rate, details. The companion also exposes formatter, a
 * BigDecimalFormatter instance cast to a function that builds an ExchangeRate from a JSObject.
 */
package app.parcel9

import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import app.json.JSObject
import app.transfer6.ResponseMapper as BigDecimalFormatter
import app.model16.MileVelModel
import java.math.BigDecimal

class ExchangeRate(
    val fromCurrency: Currency,
    val toCurrency: Currency,
    val rate: BigDecimal,
    val details: MileVelModel?
) : Parcelable {
    /**
     * Both currencies must be present in the parcel, since a null one throws on the !!.
     */
    constructor(parcel: Parcel) : this(
        fromCurrency = parcel.readParcelable<Currency>(Currency::class.java.classLoader)!!,
        toCurrency = parcel.readParcelable<Currency>(Currency::class.java.classLoader)!!,
        rate = BigDecimal(parcel.readString()),
        details = parcel.readParcelable(MileVelModel::class.java.classLoader)
    )

    /**
     * details is left out of this text.
     */
    override fun toString(): String = "ExchangeRate(fromCurrency=$fromCurrency, toCurrency=$toCurrency, rate=$rate)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(fromCurrency, flags)
        parcel.writeParcelable(toCurrency, flags)
        parcel.writeString(rate.toString())
        parcel.writeParcelable(details, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ExchangeRate> {
        override fun createFromParcel(parcel: Parcel): ExchangeRate = ExchangeRate(parcel)

        override fun newArray(size: Int): Array<ExchangeRate?> = arrayOfNulls(size)

        /**
         * JvmField exposes formatter to Java callers as a static field.
         */
        @JvmField
        val formatter = BigDecimalFormatter(6) as (JSObject) -> ExchangeRate
    }
}
