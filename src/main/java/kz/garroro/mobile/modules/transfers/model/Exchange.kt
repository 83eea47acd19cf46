/*
 * Represents the currency-exchange state of a transfer as a sealed hierarchy that can travel
 * through Android Parcels. The three stateless cases write nothing and their creators build a
 * fresh instance. Required carries a currency pair and a rate, and Recalculated adds the amounts,
 * the totals, an optional selected currency and a difference. Each case writes its fields in a
 * fixed order, and its CREATOR must read them back in that same order. Required.from reduces a
 * Recalculated to its currencies and rate.
 */
package kz.garroro.mobile.modules.transfers.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.transfers.process.model.AmountCurrency
import kz.garroro.mobile.utils.KParcelable

sealed class Exchange: KParcelable {
    class NotSupported: Exchange(),  KParcelable {
        /**
         * Nothing is written because the creator below builds a new instance without reading the
         * parcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {}

        companion object {
            @JvmField
            val CREATOR = KParcelable.creator { NotSupported() }
        }
    }

    class NotRequired: Exchange(), KParcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {}

        companion object {
            @JvmField
            val CREATOR = KParcelable.creator { NotRequired() }
        }
    }

    class Pending : Exchange(), KParcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {}
        companion object {
            @JvmField
            val CREATOR = KParcelable.creator { Pending() }
        }
    }

    data class Required(
        val sourceCurrency: Currency,
        val targetCurrency: Currency,
        val rate: BigDecimal,
    ): Exchange(), KParcelable {
        /**
         * Picks whichever side is not KZT. For example, KZT to USD and USD to KZT both give USD.
         * If neither side is KZT it gives the source currency, and if both are KZT it gives KZT.
         */
        val foreignCurrency = if (sourceCurrency == Currency.KZT) targetCurrency else sourceCurrency

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Currencies are stored by ordinal, so reordering the Currency constants changes how
            // already-written parcels decode.
            dest.writeInt(sourceCurrency.ordinal)
            dest.writeInt(targetCurrency.ordinal)
            // Writing the rate as a string keeps the exact BigDecimal digits and scale. For
            // example, 470.50 comes back with scale 2.
            dest.writeString(rate.toString())
        }

        companion object {
            /** The currencies and rate of a recalculated exchange, without its amounts. */
            fun from(exchange: Recalculated) = Required(exchange.source.currency, exchange.target.currency, exchange.rate)

            @JvmField
            val CREATOR: Parcelable.Creator<Required> = object : Parcelable.Creator<Required> {
                override fun newArray(size: Int): Array<Required?> = arrayOfNulls(size)

                override fun createFromParcel(source: Parcel): Required {
                    val sourceOrdinal = source.readInt()
                    // The -1 check only catches the null marker. Any other out-of-range ordinal
                    // fails at the values() lookup with an index exception.
                    if (sourceOrdinal == -1) {
                        throw IllegalStateException("Expected ${Currency::class.java.simpleName}, got null")
                    }
                    val sourceCurrency = Currency.values()[sourceOrdinal]
                    val targetOrdinal = source.readInt()
                    if (targetOrdinal == -1) {
                        throw IllegalStateException("Expected ${Currency::class.java.simpleName}, got null")
                    }
                    val targetCurrency = Currency.values()[targetOrdinal]
                    // The read order here must stay in step with writeToParcel: source ordinal,
                    // then target ordinal, then rate.
                    val rate = BigDecimal(source.readString() ?: throw IllegalStateException("Expected String, got null"))
                    return Required(sourceCurrency, targetCurrency, rate)
                }
            }
        }
    }

    data class Recalculated(
        val source: AmountCurrency,
        val target: AmountCurrency,
        val sourceTotalAmount: BigDecimal,
        val targetTotalAmount: BigDecimal,
        val selectedCurrency: Currency?,
        val rate: BigDecimal,
        val difference: BigDecimal,
    ): Exchange(), KParcelable {
        val foreignCurrency: Currency =
            if (source.currency == Currency.KZT) target.currency else source.currency

        /**
         * For source 100 USD and target 47000 KZT, this gives 47000. When neither side is KZT it
         * takes the target amount.
         */
        val kztDisplayAmount: BigDecimal =
            if (source.currency == Currency.KZT) source.amount else target.amount

        /**
         * Mirrors kztDisplayAmount: the same example gives 100, and when neither side is KZT it
         * takes the source amount.
         */
        val foreignAmount: BigDecimal =
            if (source.currency != Currency.KZT) source.amount else target.amount

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(source, flags)
            dest.writeParcelable(target, flags)
            dest.writeString(sourceTotalAmount.toString())
            dest.writeString(targetTotalAmount.toString())
            // A null selectedCurrency is encoded as -1, and the reader turns that back into null.
            dest.writeInt(selectedCurrency?.ordinal ?: -1)
            dest.writeString(rate.toString())
            dest.writeString(difference.toString())
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Recalculated> = object : Parcelable.Creator<Recalculated> {
                override fun newArray(size: Int): Array<Recalculated?> = arrayOfNulls(size)

                override fun createFromParcel(source: Parcel): Recalculated {
                    // A missing AmountCurrency throws a plain Exception, while a missing string
                    // below throws IllegalStateException.
                    val sourceAmount = source.readParcelable<AmountCurrency>(AmountCurrency::class.java.classLoader)
                        ?: throw Exception("Expected ${AmountCurrency::class.java.simpleName}, got null")
                    val targetAmount = source.readParcelable<AmountCurrency>(AmountCurrency::class.java.classLoader)
                        ?: throw Exception("Expected ${AmountCurrency::class.java.simpleName}, got null")
                    val sourceTotalAmount = BigDecimal(source.readString() ?: throw IllegalStateException("Expected String, got null"))
                    val targetTotalAmount = BigDecimal(source.readString() ?: throw IllegalStateException("Expected String, got null"))
                    val selectedOrdinal = source.readInt()
                    val selectedCurrency = if (selectedOrdinal == -1) null else Currency.values()[selectedOrdinal]
                    val rate = BigDecimal(source.readString() ?: throw IllegalStateException("Expected String, got null"))
                    val difference = BigDecimal(source.readString() ?: throw IllegalStateException("Expected String, got null"))
                    return Recalculated(sourceAmount, targetAmount, sourceTotalAmount, targetTotalAmount, selectedCurrency, rate, difference)
                }
            }
        }
    }
}
