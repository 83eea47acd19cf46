package app.currency2

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject

/**
 * Currency's own JSON reader: the branch `app.blocks3.ComponentParser(8)` of the merged parser,
 * on its own so that Currency does not need the merged class. Code is read before symbol
 * (a missing code fails first), and symbol is the first constructor argument.
 */
internal object CurrencyJsonReader : (Any?) -> Currency {
    override fun invoke(input: Any?): Currency {
        val json = input as JSObject
        val code: String = json.getString2("code")
        val symbol: String = json.getString2("symbol")
        return Currency(symbol, code)
    }
}

/**
 * Currency's own parcel creator: the branch `app.widget.state.ParcelableCreatorFactory(4)` of the
 * merged creator. The writer puts code before symbol; both are required.
 */
internal object CurrencyParcelCreator : Parcelable.Creator<Currency> {
    override fun createFromParcel(parcel: Parcel): Currency {
        val code = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
        val symbol = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
        return Currency(symbol, code)
    }

    override fun newArray(size: Int): Array<Currency?> = arrayOfNulls(size)
}
