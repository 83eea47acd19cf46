/*
 * Carries a list of exchange rates, source and target amounts, an optional currency, a rate,
 * optional difference text and a selected rate as a parcelable ActionBase. It is read back by
 * ModelCreator kind 2 in the same field order.
 */
package app.payment.util

import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import app.flow.action.ActionBase
import app.model12.AmountCurrency
import app.model12.ExchangeRate
import java.math.BigDecimal

data class Recalculated(
    val exchangeRates: ArrayList<ExchangeRate>,
    val source: AmountCurrency,
    val target: AmountCurrency,
    val selectedCurrency: Currency?,
    val rate: BigDecimal,
    val differenceExchange: String?,
    val selectedExchangeRate: ExchangeRate,
) : ActionBase() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so the reader knows how many ExchangeRate records follow.
        dest.writeInt(exchangeRates.size)
        for (exchangeRate in exchangeRates) {
            exchangeRate.writeToParcel(dest, flags)
        }
        source.writeToParcel(dest, flags)
        target.writeToParcel(dest, flags)
        // writeParcelable records the object's class along with its data, so a null currency is
        // accepted here.
        dest.writeParcelable(selectedCurrency, flags)
        dest.writeSerializable(rate)
        dest.writeString(differenceExchange)
        selectedExchangeRate.writeToParcel(dest, flags)
    }

    companion object {
        /**
         * The cast is needed because ModelCreator implements Parcelable.Creator<Any>. Kind 2 makes
         * it produce Recalculated instances.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ModelCreator(2) as Parcelable.Creator<Recalculated>
    }
}
