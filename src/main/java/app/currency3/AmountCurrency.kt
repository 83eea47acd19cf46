/*
 * Pairs a BigDecimal amount with a Currency. The pair can be parcelled, compared by value and
 * rendered as display text. writeToParcel writes the amount first and then the currency's own
 * fields, so the reader behind CREATOR must read them in that same order.
 */
package app.currency3

import android.os.Parcel
import android.os.Parcelable
import app.currency2.CurrencyFormatter
import java.math.BigDecimal

class AmountCurrency(
    val amount: BigDecimal,
    val currency: Currency,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(amount)
        currency.writeToParcel(parcel, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AmountCurrency) return false

        if (amount != other.amount) return false
        // Currency does not override equals, so this check passes only when both objects hold the
        // same Currency instance, such as the shared KZT constant.
        if (currency != other.currency) return false

        return true
    }

    override fun hashCode(): Int {
        var result = amount.hashCode()
        result = 31 * result + currency.hashCode()
        return result
    }

    override fun toString(): String {
        return "AmountCurrency(amount=$amount, currency=$currency)"
    }

    fun formatAmount(): String {
        if (amount == null || amount == BigDecimal.ZERO || amount.toDouble() == BigDecimal.ZERO.toDouble()) {
            return "0 " + currency?.symbol
        }
        val numberFormat = CurrencyFormatter.roundedFormat
        numberFormat.minimumFractionDigits = 0
        return numberFormat.format(amount) + " " + currency?.symbol
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AmountCurrency> = ParcelCreator(6)
    }
}
