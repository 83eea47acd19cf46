/*
 * Holds the same amounts and currencies as StatusLabel, but styled by a StatusStyle instead of
 * colours. It is built from JSON through redesignFactory and parcelled field by field in
 * constructor order.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.account.model2.ParcelCreator
import app.json.JSObject
import app.currency2.Currency
import receipt.model.CollectionKind as StatusStyle
import java.math.BigDecimal

data class StatusRedesignLabel(
    val transferAmount: BigDecimal,
    val transferCurrency: Currency,
    val foreignAmount: BigDecimal?,
    val foreignAmountCurrency: Currency?,
    val statusStyle: StatusStyle,
    val label: String
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeSerializable(transferAmount)
            writeParcelable(transferCurrency, flags)
            writeSerializable(foreignAmount)
            writeParcelable(foreignAmountCurrency, flags)
            // Written inline, without the class name and null marker that writeParcelable adds, so
            // it must be non-null and is read back directly through StatusStyle.CREATOR.
            statusStyle.writeToParcel(parcel, flags)
            writeString(label)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        val redesignFactory = ModelFactory(25) as (JSObject) -> StatusRedesignLabel

        @JvmField
        val CREATOR = ParcelCreator{ StatusRedesignLabel(it.readSerializable() as BigDecimal, it.readParcelable(Currency::class.java.classLoader)!!, it.readSerializable() as BigDecimal?, it.readParcelable(Currency::class.java.classLoader), StatusStyle.CREATOR.createFromParcel(it), it.readString()!!) }
    }
}
