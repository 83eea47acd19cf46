/*
 * Holds a nullable currency symbol and code, and writes them to a Parcel with the code first and
 * the symbol second; the CREATOR side must read them back in that order.
 */
package app.currency3

import android.os.Parcel
import android.os.Parcelable

class Currency(
    val symbol: String?,
    val code: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(symbol)
    }

    override fun toString(): String {
        return "Currency(symbol=$symbol, code=$code)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Currency> = ParcelCreator(7)
        @JvmField
        val KZT = Currency("₸", "KZT")
        @JvmField
        val MAPPER = ResponseMapper(28)
    }
}
