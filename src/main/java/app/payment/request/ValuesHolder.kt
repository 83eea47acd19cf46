/*
 * Wraps an untyped map and exposes a shared JsonModelParser factory.
 */
package app.payment.request

import app.payment.util2.JsonModelParser

class ValuesHolder(val values: Map<*, *>) {
    companion object {
        @JvmField
        val factory = JsonModelParser(13)
    }
}
