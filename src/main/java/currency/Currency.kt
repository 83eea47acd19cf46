/*
 * Holds an optional currency symbol and code. It is carried through kotlinx.serialization by way
 * of CurrencySerializer's bitmask constructor, and through Android parcels. The companion keeps a
 * shared tenge instance, a ResponseParser and the parcel CREATOR.
 */
package currency

import android.os.Parcel
import android.os.Parcelable
import app.message2.ParcelCreator
import app.model16.ResponseParser
import kotlinx.serialization.Serializable

@Serializable
class Currency(
    val symbol: String?,
    val code: String?,
) : Parcelable {

    /**
     * Used by [CurrencySerializer]: a field whose bit is missing in [seen] stays null.
     */
    constructor(seen: Int, symbol: String?, code: String?) : this(
        if ((seen and 1) == 0) null else symbol,
        if ((seen and 2) == 0) null else code,
    )

    override fun toString(): String = "Currency(symbol=${symbol}, code=${code})"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Code goes into the parcel before symbol, so the reading side must take the two strings
        // in that order.
        dest.writeString(code)
        dest.writeString(symbol)
    }
    companion object {
        val tenge: Currency = Currency("\u20b8", "KZT")
        val factory = ResponseParser(25)
        @JvmField
        val CREATOR: Parcelable.Creator<Currency> = ParcelCreator<Currency>(5) as Parcelable.Creator<Currency>
    }
}
