/*
 * Exchange-rate state holding a full recalculation: the available rates, the chosen rate, both
 * sides' amounts and currencies, their totals, the rate value and a difference. Equality and
 * hashing cover all nine fields. writeToParcel flattens them in declaration order, with each
 * BigDecimal written as text.
 */
package app.model16

import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import app.parcel9.ExchangeRate
import app.parcel16.ParcelFactory
import app.transfer.model3.AmountCurrency
import java.math.BigDecimal

class Recalculated(
    val exchangeRates: List<ExchangeRate>,
    val source: AmountCurrency,
    val target: AmountCurrency,
    val sourceTotalAmount: BigDecimal,
    val targetTotalAmount: BigDecimal,
    val selectedCurrency: Currency?,
    val rate: BigDecimal,
    val difference: BigDecimal,
    val selectedExchangeRate: ExchangeRate,
) : ExchangeRateState() {

    /**
     * BigDecimal fields compare with scale, so a rate of 470.5 and one of 470.50 give two unequal
     * states; exchangeRates must match element by element in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Recalculated) return false

        if (exchangeRates != other.exchangeRates) return false
        if (source != other.source) return false
        if (target != other.target) return false
        if (sourceTotalAmount != other.sourceTotalAmount) return false
        if (targetTotalAmount != other.targetTotalAmount) return false
        if (selectedCurrency != other.selectedCurrency) return false
        if (rate != other.rate) return false
        if (difference != other.difference) return false
        if (selectedExchangeRate != other.selectedExchangeRate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = exchangeRates.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + target.hashCode()
        result = 31 * result + sourceTotalAmount.hashCode()
        result = 31 * result + targetTotalAmount.hashCode()
        result = 31 * result + (selectedCurrency?.hashCode() ?: 0)
        result = 31 * result + rate.hashCode()
        result = 31 * result + difference.hashCode()
        result = 31 * result + selectedExchangeRate.hashCode()
        return result
    }

    override fun toString(): String {
        return "Recalculated(" +
                "exchangeRates=$exchangeRates, " +
                "source=$source, " +
                "target=$target, " +
                "sourceTotalAmount=$sourceTotalAmount, " +
                "targetTotalAmount=$targetTotalAmount, " +
                "selectedCurrency=$selectedCurrency, " +
                "rate=$rate, " +
                "difference=$difference, " +
                "selectedExchangeRate=$selectedExchangeRate" +
                ")"
    }

    /**
     * Reading must follow this exact order. selectedCurrency is the only nullable field, and
     * writeParcelable writes a null marker for it so later fields keep their positions.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(exchangeRates)
        dest.writeParcelable(source, flags)
        dest.writeParcelable(target, flags)
        // BigDecimal.toString keeps the scale, and new BigDecimal(String) parses that text back to
        // an equal value: 12500.00 stays 12500.00 rather than becoming 12500.
        dest.writeString(sourceTotalAmount.toString())
        dest.writeString(targetTotalAmount.toString())
        dest.writeParcelable(selectedCurrency, flags)
        dest.writeString(rate.toString())
        dest.writeString(difference.toString())
        dest.writeParcelable(selectedExchangeRate, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Recalculated> = ParcelFactory(12) as Parcelable.Creator<Recalculated>

    }

}
