/*
 * Pairs a BigDecimal amount with its Currency and carries the pair through a Parcel, or builds it
 * from a JSObject. The parcel holds the amount string first and then the currency ordinal, and
 * CREATOR reads them back in that order.
 */
package kz.garroro.mobile.modules.transfers.process.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

data class AmountCurrency(val amount: BigDecimal, val currency: Currency) : KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(amount.toString())
        dest.writeInt(currency.ordinal)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AmountCurrency> = object : Parcelable.Creator<AmountCurrency> {
            override fun newArray(size: Int): Array<AmountCurrency?> = arrayOfNulls(size)
            // A null amount string or a -1 ordinal throws IllegalStateException; any other ordinal
            // indexes Currency.values(), so a value outside its range also throws.
            override fun createFromParcel(source: Parcel): AmountCurrency = AmountCurrency(
                    BigDecimal(source.readString() ?: throw IllegalStateException("Expected String, got null")),
                    source.readInt().let { if (it == -1) throw IllegalStateException("Expected ${Currency::class.java.simpleName}, got null") else Currency.values()[it] }
            )
        }
        /**
         * Uses KZT whenever Currency.fromStringValue returns null for the currency key.
         */
        val READER = { it: JSObject ->
            AmountCurrency(
                    it.getBigDecimal("amount"),
                    Currency.fromStringValue(it.getStringOpt("currency")) ?: Currency.KZT
            )
        }
    }
}
