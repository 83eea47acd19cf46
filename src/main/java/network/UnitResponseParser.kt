package network

import app.json.JSObject

/**
 * Parser for calls whose reply carries no data: the body's "data" is ignored (a server error has
 * already been raised by the client before a parser runs), so the call yields Unit.
 */
object UnitResponseParser : (JSObject?) -> Unit {
    override fun invoke(data: JSObject?) = Unit
}
