package helpers

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import org.json.JSONObject

/**
 * Small helpers the models share: finishing a model's JSON state with its "analytics" entry, reading a
 * nested object out of a response body, and reading the items of a parcelled list.
 */
object Strings {

    /**
     * Puts [value]'s JSON under [key] in [json] and returns [target] wrapped as a JSObject (the callers pass
     * the same object twice, so the returned JSObject is the one just written and further puts land in it).
     * A null value is written as JSON null, so the key is still present.
     */
    @JvmStatic
    fun putAndWrap(json: JSONObject, key: String, value: JSObject?, target: JSONObject): JSObject {
        json.put(key, value?.json ?: JSONObject.NULL)
        return JSObject(target)
    }

    /** The same as [putAndWrap]. */
    @JvmStatic
    fun putObject(json: JSONObject, key: String, value: JSObject?, target: JSONObject): JSObject =
        putAndWrap(json, key, value, target)

    /** The same as [putAndWrap]. */
    @JvmStatic
    fun build(json: JSONObject, key: String, value: JSObject?, target: JSONObject): JSObject =
        putAndWrap(json, key, value, target)

    /**
     * The object under [key] in [source]. [sourceName] and [resultName] name the two values (the lambda's
     * parameter and its result) in the message when either is missing.
     */
    @JvmStatic
    fun nestedObject(source: JSObject?, sourceName: String, key: String, resultName: String): JSObject {
        requireNotNull(source) { "$sourceName must not be null" }
        val result: JSObject? = source.getJSObject(key)
        return requireNotNull(result) { "$resultName must not be null" }
    }

    /**
     * Reads one parcelled item with [type]'s class loader into [items] and returns the next index
     * ([index] + [step]); a list's reader loops until the index reaches the stored size.
     */
    @JvmStatic
    fun <T : Parcelable> readInto(type: Class<T>, parcel: Parcel, items: MutableList<in T>, index: Int, step: Int): Int {
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        items.add(parcel.readParcelable<T>(type.classLoader) as T)
        return index + step
    }
}
