/*
 * Holds the amounts, currencies and display text of a transfer status badge. It is built from JSON
 * through statusFactory and passed between screens as a Parcelable, so writeToParcel and CREATOR
 * must list the fields in the same order.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.account.model2.ParcelCreator
import app.json.JSObject
import app.currency2.Currency
import java.math.BigDecimal

data class StatusLabel(
        val transferAmount: BigDecimal,
        val transferCurrency: Currency,
        val foreignAmount: BigDecimal?,
        val foreignAmountCurrency: Currency?,
        val label: String,
        val textColor: String?,
        val backgroundColor: String?,
        val hasDivider: Boolean?
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeSerializable(transferAmount)
            writeParcelable(transferCurrency, flags)
            writeSerializable(foreignAmount)
            writeParcelable(foreignAmountCurrency, flags)
            writeString(label)
            writeString(textColor)
            writeString(backgroundColor)
            // The nullable flag takes a presence int and then a value int: null writes 0, true
            // writes 1,1 and false writes 1,0.
            if (hasDivider == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (hasDivider) 1 else 0)
            }
        }
    }

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        val statusFactory = ModelFactory(24) as (JSObject) -> StatusLabel

        @JvmField
        val CREATOR = ParcelCreator{ StatusLabel(it.readSerializable() as BigDecimal, it.readParcelable(Currency::class.java.classLoader)!!, it.readSerializable() as BigDecimal?, it.readParcelable(Currency::class.java.classLoader), it.readString()!!, it.readString(), it.readString(), if (it.readInt() == 0) null else it.readInt() != 0) }
    }
}
