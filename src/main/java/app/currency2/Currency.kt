package app.currency2

import android.os.Parcel
import android.os.Parcelable


class Currency(val symbol: String? = null, val code: String? = null) : Parcelable {
    companion object {
        val KZT = Currency("₸", "KZT")
        internal val FACTORY = CurrencyJsonReader
        @JvmField val CREATOR: Parcelable.Creator<Currency> = CurrencyParcelCreator
        /** The fallback currency of callers with no currency: the same instance as [KZT]. */
        val DEFAULT: Currency get() = KZT
        /** The JSON reader under the name `domestic/ItemFactory` and `MappingFunction` use. */
        val parser: (Any?) -> Currency get() = CurrencyJsonReader
    }

    override fun describeContents(): Int = 0
    override fun toString(): String = "Currency(symbol=${symbol}, code=${code})"
    /**
     * The code is written before the symbol, the reverse of constructor order, so the reader must
     * read code first.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(symbol)
    }
}
