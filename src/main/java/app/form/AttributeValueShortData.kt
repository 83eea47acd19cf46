package app.form

import app.json.JSObject
import app.json.StateHolder

/**
 * Holds only an attribute's value, taken at construction, for state output and comparison. Because
 * BigDecimal equality counts scale, 5 and 5.0 differ.
 */
class AttributeValueShortData(attribute: AttributeData) : StateHolder {

    private val value = attribute.value

    override fun getState(): JSObject {
        val state = JSObject(null as String?)
        state.putBigDecimalString("value", value)
        return state
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttributeValueShortData) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "AttributeShortData(value=$value)"
    }
}
