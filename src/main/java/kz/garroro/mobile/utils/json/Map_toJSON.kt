package kz.garroro.mobile.utils.json

import org.json.JSONObject

/**
 * The entries of this map as a JSON object (analytics event properties).
 */
fun Map<String, Any?>.toJSON(): JSONObject = JSONObject().also { json ->
    forEach { (key, value) -> json.put(key, value) }
}
