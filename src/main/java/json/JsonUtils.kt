package json

import android.content.Context
import android.os.Vibrator
import app.json.JSObject
import mvi.UiIntent
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * One merged class with two roles: the base of the transfer screens' intents (each subclass passes
 * its class id to the constructor), and static JSON and device helpers.
 */
abstract class JsonUtils(@JvmField protected val classId: Int) : UiIntent {

    companion object {

        /** The parsed object, or null when the text is no JSON object. */
        @JvmStatic
        fun parseObject(json: String): JSONObject? = try {
            JSONObject(json)
        } catch (e: JSONException) {
            null
        }

        /**
         * Keeps an object small enough to store or send: an object with more than 1000 keys is
         * cut to its first 1000 (in iteration order) in a new object; nested objects and arrays
         * are normalised in place.
         */
        @JvmStatic
        fun normalizeObject(json: JSONObject): JSONObject {
            if (json.length() > 1000) {
                val cut = JSONObject()
                val keys = json.keys()
                while (keys.hasNext() && cut.length() < 1000) {
                    val key = keys.next()
                    try {
                        cut.put(key, json.get(key))
                    } catch (e: JSONException) {
                        // a key whose value cannot be read is skipped
                    }
                }
                return normalizeObject(cut)
            }
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = try {
                    json.get(key)
                } catch (e: JSONException) {
                    null
                }
                when (value) {
                    is JSONObject -> normalizeObject(value)
                    is JSONArray -> normalizeArray(value)
                }
            }
            return json
        }

        /**
         * Normalises an array in place and returns it: nested objects and arrays are normalised,
         * strings longer than 1024 characters keep their first 1024.
         */
        @JvmStatic
        fun normalizeArray(array: JSONArray): JSONArray {
            for (i in 0 until array.length()) {
                when (val value = array.get(i)) {
                    is JSONObject -> array.put(i, normalizeObject(value))
                    is JSONArray -> array.put(i, normalizeArray(value))
                    is String -> array.put(i, if (value.length > 1024) value.substring(0, 1024) else value)
                }
            }
            return array
        }

        /** Vibrates for the given time; nothing happens without a context or the VIBRATE permission. */
        @JvmStatic
        fun vibrate(context: Context?, durationMs: Long) {
            if (context != null && context.checkCallingOrSelfPermission("android.permission.VIBRATE") == 0) {
                val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                vibrator?.vibrate(durationMs)
            }
        }

        /**
         * Puts the value's JSON (or null) under the key of [json], and returns [target] as a
         * JSObject for the caller to add more.
         */
        @JvmStatic
        fun attachJson(json: JSONObject, key: String, value: JSObject?, target: JSONObject): JSObject {
            json.put(key, value?.json)
            return JSObject(target)
        }
    }
}
