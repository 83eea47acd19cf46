/*
 * Exchange-rate state that carries the available rates and the chosen rate for a source and target
 * amount pair, plus a derived selectedCurrency. Only the five constructor values take part in
 * equality, hashing and parcelling. selectedCurrency is computed again from them each time an
 * instance is built.
 */
package app.model16

import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import app.parcel9.ExchangeRate
import app.parcel16.ParcelFactory
import app.transfer.model3.AmountCurrency
import java.math.BigDecimal

class Required(
    val exchangeRates: List<ExchangeRate>,
    val sourceCurrency: AmountCurrency,
    val targetCurrency: AmountCurrency,
    val rate: BigDecimal,
    val selectedExchangeRate: ExchangeRate,
) : ExchangeRateState() {

    // Currency of the side that is not KZT
    val selectedCurrency: Currency = if (sourceCurrency.currency.code != "KZT") sourceCurrency.currency
    else targetCurrency.currency

    /**
     * selectedCurrency is left out because it follows from sourceCurrency and targetCurrency. USD
     * to KZT gives USD, and KZT to EUR gives EUR. When both sides are KZT, the target's currency
     * is chosen.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Required) return false

        if (exchangeRates != other.exchangeRates) return false
        if (sourceCurrency != other.sourceCurrency) return false
        if (targetCurrency != other.targetCurrency) return false
        if (rate != other.rate) return false
        if (selectedExchangeRate != other.selectedExchangeRate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = exchangeRates.hashCode()
        result = 31 * result + sourceCurrency.hashCode()
        result = 31 * result + targetCurrency.hashCode()
        result = 31 * result + rate.hashCode()
        result = 31 * result + selectedExchangeRate.hashCode()
        return result
    }

    override fun toString(): String {
        return "Required(" +
                "exchangeRates=$exchangeRates, " +
                "sourceCurrency=$sourceCurrency, " +
                "targetCurrency=$targetCurrency, " +
                "rate=$rate, " +
                "selectedExchangeRate=$selectedExchangeRate" +
                ")"
    }

    /**
     * Writes only the constructor values, in order, with rate as BigDecimal text; constructing the
     * rebuilt object derives selectedCurrency again.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(exchangeRates)
        dest.writeParcelable(sourceCurrency, flags)
        dest.writeParcelable(targetCurrency, flags)
        dest.writeString(rate.toString())
        dest.writeParcelable(selectedExchangeRate, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Required> = ParcelFactory(13) as Parcelable.Creator<Required>

    }

}
