package analytics9

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * Mutable set of string analytics parameters, with later puts overwriting earlier keys.
 */
class Params : Parcelable {

    constructor(params: Map<String, String>) {
        values.putAll(params)
    }

    /**
     * The set holds strings only: a pair whose value is null is left out, as [add] does.
     */
    constructor(vararg pairs: Pair<String, String?>) : this(
        pairs.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
    )

    val values: MutableMap<String, String> = mutableMapOf()

    /** The parameters as a read-only map (a copy), as the settings screens hand them to AWS. */
    fun asMap(): Map<String, String> = values.toMap()

    fun mergeParams(params: Params) {
        // A copy is taken first, so merging a Params into itself is safe.
        values.putAll(params.values.toMap())
    }

    /** Values are kept as strings; a null value is left out, as [add] does. */
    fun putAllValues(valuesMap: Map<String, *>?) {
        valuesMap?.forEach { (key, value) ->
            if (value != null) {
                values[key] = value as? String ?: value.toString()
            }
        }
    }

    /**
     * [putAllValues] under the name the domestic transfer's error event adds the error's analytic
     * data by (`parameters.putAll(error.analyticData as Map<*, *>)`): keys and values as strings, a
     * null key or value left out.
     */
    fun putAll(params: Map<*, *>) {
        params.forEach { (key, value) ->
            if (key != null && value != null) {
                values[key as? String ?: key.toString()] = value as? String ?: value.toString()
            }
        }
    }

    /** Pairs whose value is null are left out, as [add] does. */
    fun putPairs(vararg pairs: Pair<String, String?>) {
        pairs.forEach { add(it) }
    }

    /**
     * Adds one pair and returns this set, so a call can be passed on as it is. The set holds strings
     * only: a pair whose value is null leaves the set unchanged.
     */
    fun add(pair: Pair<String, String?>): Params {
        val value = pair.second
        if (value != null) {
            values[pair.first] = value
        }
        return this
    }

    /** Adds each pair in turn, as [add] does. */
    fun add(vararg pairs: Pair<String, String?>): Params {
        pairs.forEach { add(it) }
        return this
    }

    /**
     * Same as [add].
     */
    fun put(pair: Pair<String, String?>): Params = add(pair)

    /**
     * Only fills keys that are missing; values that already exist win.
     */
    fun putDefaults(defaultValues: Map<String, String>?) {
        defaultValues?.forEach { (key, value) ->
            if (!values.keys.contains(key)) {
                values[key] = value
            }
        }
    }

    /**
     * Strings of 100 characters or more are cut to their first 100.
     */
    fun toBundle(): Bundle = Bundle().apply {
        values.forEach { (key, value) ->
            putString(key, value?.takeIf { it.length < 100 } ?: value?.substring(0, 100))
        }
    }

    fun toJson(): JSONObject = JSONObject().apply {
        values.forEach { (key, value) ->
            if (value != null) {
                put(key, value)
            }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Layout is the entry count followed by key/value string pairs in map order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(values.size)
        values.forEach { (key, value) ->
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Params> = object : Parcelable.Creator<Params> {
            // Written as a count then key/value string pairs.
            override fun createFromParcel(parcel: Parcel): Params =
                Params(HashMap<String, String>().apply { repeat(parcel.readInt()) { put(parcel.readString()!!, parcel.readString().orEmpty()) } })

            override fun newArray(size: Int): Array<Params?> = arrayOfNulls(size)
        }
    }
}
