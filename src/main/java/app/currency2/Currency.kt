package app.currency2

import android.os.Parcel
import android.os.Parcelable

import app.blocks3.ComponentParser
import app.widget.state.ParcelableCreatorFactory

class Currency(val symbol: String? = null, val code: String? = null) : Parcelable {
    companion object {
        val KZT = Currency("₸", "KZT")
        internal val FACTORY = ComponentParser(8)
        @JvmField val CREATOR = ParcelableCreatorFactory(4)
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
