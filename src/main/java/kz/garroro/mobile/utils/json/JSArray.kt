/*
 * Wraps an org.json array so callers can build it with chainable puts and read it back as a typed
 * list through a JSObject reader. Parse and read failures are raised as JSException.
 */
package kz.garroro.mobile.utils.json

import org.json.JSONArray
import org.json.JSONObject

class JSArray(private val jsonArray: JSONArray) {
    constructor() : this(JSONArray())
    /**
     * A null string gives an empty array, and text that does not parse as an array throws
     * JSException.
     */
    constructor(value: String?) : this(
        value?.let {
            try {
                JSONArray(it)
            } catch (e: Exception) {
                throw JSException("JSArray(String?)", "parse fails or doesn't yield a JSONArray")
            }
        } ?: JSONArray()
    )

    fun <E : Any> readList(reader: JSObject.() -> E): List<E> {
        fun getElement(index: Int): E {
            return jsonArray.getJSONObject(index).let {
                JSObject(it).reader()
            }
        }
        // Every element must be a JSON object. A non-object element or a failing reader raises one
        // JSException for the whole list.
        return try {
            (0 until jsonArray.length()).map(::getElement)
        } catch (e: Exception) {
            throw JSException("JSArray(value).readList", "Failed to parse array from json")
        }
    }

    fun put(value: String) = this.apply { jsonArray.put(value) }
    /**
     * Stores a JSONObject parsed from the object's text, not the JSObject itself.
     */
    fun put(value: JSObject) = this.apply { jsonArray.put(JSONObject(value.toString())) }

    override fun toString(): String = jsonArray.toString()
}
