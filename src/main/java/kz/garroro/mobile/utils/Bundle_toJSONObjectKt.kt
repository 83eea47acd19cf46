/*
 * Copies each top-level Bundle entry into a JSONObject, turning ArrayList values into a JSONArray.
 */
@file:JvmName("Bundle_toJSONObjectKt")

package kz.garroro.mobile.utils

import android.os.Bundle
import org.json.JSONArray
import org.json.JSONObject

internal fun Bundle.toJSONObject(): JSONObject {
    val json = JSONObject()
    val keys = keySet()
    for (key in keys) {
        val value = get(key)
        if (value is ArrayList<*>) {
            val array = JSONArray()
            for (item in value) {
                array.put(item)
            }
            json.put(key, array)
        } else {
            // In org.json a null value removes the key, so null entries are absent; nested Bundles
            // and arrays are not converted.
            json.put(key, value)
        }
    }
    return json
}
