package builders

import app.json.JSObject
import org.json.JSONObject

/**
 * Builds the JS result object a handler sends back to the page from alternating key/value
 * arguments (key1, value1, key2, value2, ...), on top of [base] when one is given.
 */
object AttachmentBuilder {
    @JvmStatic
    fun build(base: JSObject?, vararg keysAndValues: Any?): JSObject {
        val json = if (base != null) JSONObject(base.json.toString()) else JSONObject()
        var i = 0
        while (i + 1 < keysAndValues.size) {
            json.put(keysAndValues[i].toString(), keysAndValues[i + 1] ?: JSONObject.NULL)
            i += 2
        }
        return JSObject(json)
    }
}
