package app.currency3

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/**
 * The parcel creator of this package's amount models (their part of the merged
 * app.history5.ParcelCreator, with the same numbers): 6 AmountCurrency, 7 Currency,
 * 10 TransferAnalyticsData, 11 ValidationBanner. Each reads the fields in the order the class's
 * writeToParcel writes them.
 */
@Suppress("UNCHECKED_CAST")
class ParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        // The amount as a Serializable (full scale), then the currency's own fields inline.
        6 -> AmountCurrency(parcel.readSerializable() as BigDecimal, Currency.CREATOR.createFromParcel(parcel))
        // Code is written before symbol; the constructor takes symbol first.
        7 -> {
            val code = parcel.readString()
            val symbol = parcel.readString()
            Currency(symbol, code)
        }
        // Five strings, the prefilled flag, four strings, two size-prefixed maps, the amount, the
        // redesign flag.
        10 -> TransferAnalyticsData(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            readStringMap(parcel),
            readStringMap(parcel),
            parcel.readString(),
            parcel.readInt() != 0,
        )
        11 -> ValidationBanner(parcel.readString()!!, parcel.readString())
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    } as T

    override fun newArray(size: Int): Array<T?> = when (kind) {
        6 -> arrayOfNulls<AmountCurrency>(size)
        7 -> arrayOfNulls<Currency>(size)
        10 -> arrayOfNulls<TransferAnalyticsData>(size)
        else -> arrayOfNulls<ValidationBanner>(size)
    } as Array<T?>

    private fun readStringMap(parcel: Parcel): LinkedHashMap<String, String> {
        val size = parcel.readInt()
        val map = LinkedHashMap<String, String>(size)
        repeat(size) { map[parcel.readString()!!] = parcel.readString()!! }
        return map
    }
}
