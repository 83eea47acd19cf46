/*
 * Bundles a view code with optional primary and secondary JSON objects, a header and an untyped
 * item list, and shares one JsonModelMapper through a JVM-static field.
 */
package app.config2

import app.json.JSObject
import app.mapping.JsonModelMapper

class CardState(
    val code: ViewCode,
    val primary: JSObject?,
    val secondary: JSObject?,
    val header: KeyValue?,
    val items: ArrayList<*>?,
) {

    companion object {
        @JvmField
        val DEFAULT_CONFIG = JsonModelMapper(24)
    }
}
