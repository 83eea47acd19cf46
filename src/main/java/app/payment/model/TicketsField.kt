/*
 * Holds the ticket items parsed from a JSObject's "items" array; PARSER is the JsObjectMapper
 * branch that builds it. getState writes the items back under the same key, and equality and hash
 * depend on the list alone.
 */
package app.payment.model

import app.common.appendListAndString
import app.json.JSObject
import app.json.StateHolder

class TicketsField(@JvmField val items: ArrayList<*>) : AbstractResult() {

    override fun getState(): JSObject {
        val jsObject = JSObject(null as String?)
        // The cast is unchecked, so the items are treated as StateHolder models when written.
        jsObject.putModelList("items", items as List<StateHolder>)
        return jsObject
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TicketsField) {
            return false
        }
        if (items != other.items) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return items.hashCode()
    }

    override fun toString(): String {
        return appendListAndString(StringBuilder("Tickets(items="), items, ")")
    }

    companion object {
        @JvmField
        val PARSER = JsObjectMapper(0)
    }
}
