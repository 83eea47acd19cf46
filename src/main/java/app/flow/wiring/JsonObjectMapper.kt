package app.flow.wiring

import app.json.JSObject

/**
 * A model's reader from its JSON object, as the JSObject readers (getObjectOpt,
 * getObjectArrayOpt, ...) and storage reads take it.
 */
class JsonObjectMapper<T>(private val read: (JSObject) -> T) : (JSObject) -> T {

    override fun invoke(json: JSObject): T = read(json)
}
