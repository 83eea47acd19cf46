/*
 * Copies one name and value pair into a target JSONObject as a two-argument function, for use in
 * loops over map entries. The mode fixed at construction decides whether values are normalized and
 * trimmed, copied as they are, or replaced by a nested object's hash field.
 */
package app.util.date

import json.JsonUtils
import org.json.JSONArray
import org.json.JSONObject

class JsonPutAction(
    private val json: JSONObject,
    private val type: Int
) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        // The first argument must be a String, or the cast throws ClassCastException.
        val name = p1 as String

        // 0: typed copy with long strings cut, 1: plain copy, otherwise: the nested object's hash
        when (type) {
            0 -> {
                // In mode 0, strings over 1024 characters keep only their first 1024, so 1500
                // becomes 1024. Numbers, booleans and null are not written.
                when (p2) {
                    is JSONObject -> json.put(name, JsonUtils.normalizeObject(p2))
                    is JSONArray -> {
                        JsonUtils.normalizeArray(p2)
                        json.put(name, p2)
                    }
                    is String -> json.put(name, if (p2.length > 1024) p2.substring(0, 1024) else p2)
                }
            }

            1 -> json.put(name, p2)
            else -> {
                (p2 as? JSONObject)
                    ?.optString("hash")
                    ?.takeIf { !it.isBlank() }
                    ?.let {
                        // A non-object value, or a missing or blank hash, writes nothing.
                        json.put(name, it)
                    }
            }
        }
    }
}
