package jsonext

import org.json.JSONObject

/**
 * Helpers over org.json objects.
 */
object JsonObjects {

    /** Calls [action] with each key of [json] and its value, in the object's key order. */
    @JvmStatic
    fun forEachKey(json: JSONObject, action: (Any?, Any?) -> Unit) {
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            action(key, json.get(key))
        }
    }
}
