/*
 * Holds one account shown in the transfer flow and carries it between Android components through a
 * Parcel, or builds it from a JSObject. writeToParcel and CREATOR must keep the same field order,
 * because Parcel values are read back by position. READER fills the fields from JSON keys and uses
 * KZT when no currency is resolved.
 */
package kz.garroro.mobile.modules.transfers.process.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

data class Account(val id: String?, val iconUrl: String, val title: String, val type: String, val description: String?, val totalAmount: BigDecimal?, val currency: Currency = Currency.KZT) : KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(iconUrl)
        dest.writeString(title)
        dest.writeString(type)
        dest.writeString(description)
        // The amount travels as its string form, so BigDecimal(String) restores it exactly with
        // its scale; a null amount writes a null string and reads back as null.
        dest.writeString(totalAmount?.toString())
        // Only the enum ordinal is stored, so reordering the Currency constants changes what an
        // existing parcel decodes to.
        dest.writeInt(currency.ordinal)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Account> = object : Parcelable.Creator<Account> {
            override fun newArray(size: Int): Array<Account?> = arrayOfNulls(size)
            override fun createFromParcel(source: Parcel): Account = Account(
                    id = source.readString(),
                    iconUrl = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    title = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    type = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    description = source.readString(),
                    totalAmount = source.readString()?.let { BigDecimal(it) },
                    currency = source.readInt().let { if (it == -1) throw IllegalStateException("Expected ${Currency::class.java.simpleName}, got null") else Currency.values()[it] }
            )
        }
        val READER = { it: JSObject ->
            Account(
                    it.getStringOpt("id"),
                    it.getString("iconUrl"),
                    it.getString("title"),
                    it.getString("type"),
                    it.getStringOpt("description"),
                    it.getBigDecimalOpt("totalAmount"),
                    Currency.fromStringValue(it.getStringOpt("currency")) ?: Currency.KZT
            )
        }
    }
}
