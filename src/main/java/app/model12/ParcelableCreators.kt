package app.model12

import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import java.math.BigDecimal

/**
 * The parcel creator of this package's amount and category models (their part of the merged
 * app.parcel9.ParcelableCreators, with the same numbers): 26 AmountCurrency, 27 CategoryShortInfo.
 * Each reads the fields in the order the class's writeToParcel writes them.
 */
class ParcelableCreators(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        26 -> {
            val amount = parcel.readSerializable() as BigDecimal
            val currency = parcel.readParcelable<Currency>(Currency::class.java.classLoader)!!
            AmountCurrency(amount, currency)
        }
        27 -> CategoryShortInfo(parcel.readString()!!, parcel.readString()!!)
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        26 -> arrayOfNulls<AmountCurrency>(size)
        else -> arrayOfNulls<CategoryShortInfo>(size)
    } as Array<Any?>
}
