package app.currency3

import app.json.JSObject

/**
 * The JSON reader of this package's currency (its part of the merged app.analytics19.ResponseMapper,
 * with the same number): 28 reads "code" and "symbol" into a [Currency].
 */
class ResponseMapper(@JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? = when (kind) {
        28 -> {
            val json = obj as JSObject
            val code = json.getString("code")
            val symbol = json.getString("symbol")
            // Currency takes the symbol first and the code second.
            Currency(symbol, code)
        }
        else -> throw IllegalArgumentException("Unknown mapper kind $kind")
    }
}
