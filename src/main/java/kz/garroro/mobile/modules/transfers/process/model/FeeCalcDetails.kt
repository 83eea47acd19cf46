/*
 * Carries the figures of a fee calculation (percent, minimum, amount, fee and total) with their
 * currency and an AmountCurrency, and moves them across a Parcel. writeToParcel writes the title,
 * the five decimals as strings, the currency ordinal and then the AmountCurrency. createFromParcel
 * reads them back in exactly that order, so the two methods must change together. Any missing
 * value makes reading throw rather than return a partial object.
 */
package kz.garroro.mobile.modules.transfers.process.model

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal

import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.utils.KParcelable

data class FeeCalcDetails(
    val title: String,
    val percent: BigDecimal,
    val min: BigDecimal,
    val amount: BigDecimal,
    val fee: BigDecimal,
    val total: BigDecimal,
    val currency: Currency,
    val amountCurrency: AmountCurrency
) : KParcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeeCalcDetails> = object : Parcelable.Creator<FeeCalcDetails> {
            override fun newArray(size: Int): Array<FeeCalcDetails?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): FeeCalcDetails {
                val title = source.readString()
                    ?: throw IllegalStateException("Expected String, got null")
                // Decimals travel as strings so that both value and scale survive, so "1.50" comes
                // back as 1.50 with scale 2, not 1.5.
                val percent = BigDecimal(
                    source.readString() ?: throw IllegalStateException("Expected String, got null")
                )
                val min = BigDecimal(
                    source.readString() ?: throw IllegalStateException("Expected String, got null")
                )
                val amount = BigDecimal(
                    source.readString() ?: throw IllegalStateException("Expected String, got null")
                )
                val fee = BigDecimal(
                    source.readString() ?: throw IllegalStateException("Expected String, got null")
                )
                val total = BigDecimal(
                    source.readString() ?: throw IllegalStateException("Expected String, got null")
                )
                // The currency is stored by its ordinal, -1 marks a missing value
                val ordinal = source.readInt()
                if (ordinal == -1) {
                    throw IllegalStateException("Expected " + Currency::class.java.simpleName + ", got null")
                }
                // The index is used as written, so it gives the right constant only while Currency
                // keeps the same constant order as when the parcel was written.
                val currency = Currency.values()[ordinal]
                // The value is read as a plain Parcelable and is cast to AmountCurrency only when
                // the object is built below.
                val amountCurrency = source.readParcelable<Parcelable>(AmountCurrency::class.java.classLoader)
                    ?: throw Exception("Expected " + AmountCurrency::class.java.simpleName + ", got null")
                return FeeCalcDetails(
                    title = title,
                    percent = percent,
                    min = min,
                    amount = amount,
                    fee = fee,
                    total = total,
                    currency = currency,
                    amountCurrency = amountCurrency as AmountCurrency
                )
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(percent.toString())
        dest.writeString(min.toString())
        dest.writeString(amount.toString())
        dest.writeString(fee.toString())
        dest.writeString(total.toString())
        // A non-null currency always has an ordinal of 0 or more, so this write never produces the
        // -1 marker that reading rejects.
        dest.writeInt(currency.ordinal)
        dest.writeParcelable(amountCurrency, flags)
    }
}
