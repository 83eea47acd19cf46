package helpers

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import app.json.JSObject
import org.json.JSONObject

/**
 * Small helpers the models share: finishing a model's JSON state with its "analytics" entry, reading a
 * nested object out of a response body, reading the items of a parcelled list or a parcelled result,
 * and joining the pieces of a message.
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

    @JvmStatic
    fun <T : Parcelable> addParcelable(type: Class<T>, parcel: Parcel, items: MutableList<in T>, index: Int, step: Int): Int =
        readInto(type, parcel, items, index, step)

    @JvmStatic
    fun <T : Parcelable> addFromParcel(type: Class<T>, parcel: Parcel, items: MutableList<in T>, index: Int, step: Int): Int =
        readInto(type, parcel, items, index, step)

    @JvmStatic
    fun <T : Parcelable> readClassListEntry(type: Class<T>, parcel: Parcel, items: MutableList<in T>, index: Int, step: Int): Int =
        readInto(type, parcel, items, index, step)

    @JvmStatic
    fun <T : Parcelable> createParcelableArrayList(type: Class<T>, parcel: Parcel, items: MutableList<in T>, index: Int, step: Int): Int =
        readInto(type, parcel, items, index, step)

    /**
     * The parcelable that a fragment result [bundle] holds under [key]. [requestKey] and [bundle]
     * must not be null; [requestName] and [bundleName] are their names in the failure message.
     */
    @JvmStatic
    fun parcelableResult(requestKey: String?, requestName: String, bundle: Bundle?, bundleName: String, key: String): Parcelable? {
        requireNotNull(requestKey) { "$requestName must not be null" }
        requireNotNull(bundle) { "$bundleName must not be null" }
        @Suppress("DEPRECATION")
        return bundle.getParcelable(key)
    }

    @JvmStatic
    fun readParcelableResult(requestKey: String?, requestName: String, bundle: Bundle?, bundleName: String, key: String): Parcelable? =
        parcelableResult(requestKey, requestName, bundle, bundleName, key)

    /**
     * A new, empty header map for a request to [url] with [method] (both must not be null;
     * [urlName] and [methodName] are their names in the failure message); the caller fills it.
     */
    @JvmStatic
    fun newHeaderMap(url: Any?, urlName: String, method: Any?, methodName: String): MutableMap<String, String> {
        requireNotNull(url) { "$urlName must not be null" }
        requireNotNull(method) { "$methodName must not be null" }
        return LinkedHashMap()
    }

    /** [value] cut to at most [maxLength] characters. */
    @JvmStatic
    fun truncate(maxLength: Int, value: String): String =
        if (value.length > maxLength) value.substring(0, maxLength) else value

    /** Puts [column] under [name] in [columns] and returns a new empty set of [capacity] (the table's next set). */
    @JvmStatic
    fun <V> putColumnAndNewSet(columns: MutableMap<String, V>, name: String, column: V, capacity: Int): HashSet<Any?> {
        columns[name] = column
        return HashSet(capacity)
    }

    // ---- joining the pieces of a message ----

    /** The pieces in order, each as String.valueOf gives it (null as "null"). */
    @JvmStatic
    fun concat(vararg parts: Any?): String {
        val builder = StringBuilder()
        for (part in parts) builder.append(part)
        return builder.toString()
    }

    @JvmStatic
    fun join(vararg parts: Any?): String = concat(*parts)

    /** An enum constant's name as it is printed; null as "null". */
    @JvmStatic
    fun nameOf(value: Any?): String = value.toString()

    /** A builder holding [prefix], [value] and [suffix], for the caller to go on appending. */
    @JvmStatic
    fun startBuilder(value: Int, prefix: String, suffix: String): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)

    @JvmStatic
    fun builderOf(value: Int, prefix: String, suffix: String): StringBuilder = startBuilder(value, prefix, suffix)

    /** A builder holding [first] then [second] (LabelFormatter starts its "text suffix" label so), to go on appending. */
    @JvmStatic
    fun builderOf(first: String?, second: String?): StringBuilder = StringBuilder().append(first).append(second)

    /**
     * The message in [builder] followed by the label that names [recyclerView] in its failures:
     * the view, its adapter, its layout manager and its context.
     */
    @JvmStatic
    fun withLabel(recyclerView: RecyclerView, builder: StringBuilder): String =
        builder.append(' ').append(recyclerView)
            .append(", adapter:").append(recyclerView.adapter)
            .append(", layout:").append(recyclerView.layoutManager)
            .append(", context:").append(recyclerView.context)
            .toString()
}
