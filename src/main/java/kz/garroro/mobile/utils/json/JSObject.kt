package kz.garroro.mobile.utils.json

import java.math.BigDecimal
import java.text.ParseException
import java.util.Date

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.utils.format
import kz.garroro.mobile.utils.parse

import org.json.JSONArray
import org.json.JSONObject

class JSObject(private val jsonObject: JSONObject) {

    /**
     * Secondary constructor that parses the given string, or creates an empty JSONObject
     * when the string is null or empty
     *
     * @param source JSON string
     */
    constructor(source: String? = null) : this(
        if (source.isNullOrEmpty()) JSONObject()
        else try {
            JSONObject(source)
        } catch (e: Exception) {
            throw JSException(
                "JSObject(String?)",
                "Exception occurred while construct JSObject by String"
            )
        }
    )

    /**
     * Every entry becomes a string property of the new object.
     */
    constructor(source: Map<String, String>) : this(JSONObject(source))

    /**
     * Use to put string value to the JSonObject with check on null
     *
     * @param name  Name of key
     * @param value String value to putting
     */
    fun putString(name: String, value: String?) = apply {
        // Blank strings are skipped as well as null, so the key is left out entirely instead of
        // being written as "".
        if (!value.isNullOrBlank()) {
            jsonObject.put(name, value)
        }
    }

    /**
     * Use to put object value to the JSonObject with check on null
     *
     * @param name  Name of key
     * @param value [JSConvertible] object value to write
     */
    fun <T : JSConvertible> putObject(name: String, value: T? = null) = apply {
        if (value != null) {
            jsonObject.put(name, value.toJSObject().jsonObject)
        }
    }

    /**
     * Use to put boolean value to the JSonObject with check on null
     *
     * @param name  Name of key
     * @param value 'Boolean' value to put
     */
    fun putBoolean(name: String, value: Boolean?) = apply {
        if (value != null) {
            jsonObject.put(name, value)
        }
    }

    /**
     * Use to put date value to the JSonObject with check on null
     *
     * @param name  Name of key
     * @param value 'Date' value to put
     */
    fun putDate(name: String, value: Date?, dateFormat: String = "yyyy-MM-dd'T'HH:mm:ss") = apply {
        if (value != null) {
            putString(name, value.format(dateFormat))
        }
    }

    /**
     * Use to put decimal value to the JSonObject with check on null
     *
     * @param name  Name of key
     * @param value 'BigDecimal' value to put
     */
    fun putBigDecimal(name: String, value: BigDecimal?) = apply {
        if (value != null) {
            // Written as a string so the exact decimal digits and scale survive; getBigDecimal
            // reads it back from that string.
            jsonObject.put(name, value.toString())
        }
    }

    /**
     * Use to put JSObject value to the current JSonObject with check on null
     *
     * @param name  Name of key
     * @param obj   JSObject value to put
     */
    fun putJSObject(name: String, obj: JSObject?) = apply {
        if (obj != null) {
            jsonObject.put(name, obj.jsonObject)
        }
    }

    /**
     * Use to put Object array value to the JSonObject with check on null
     *
     * @param name  Name of key
     * @param items Array of [JSConvertible] objects for writing
     */
    fun <E : JSConvertible> putObjectArray(name: String, items: List<E>?) = apply {
        // The key is always written: a null list produces an empty array, unlike putArray, which
        // leaves the key out.
        jsonObject.put(name, JSONArray().apply {
            items?.forEach { convertible ->
                put(convertible.toJSObject().jsonObject)
            }
        })
    }

    /**
     * Use to put integer value to the JSonObject with check on null
     *
     * @param name  Name of key
     * @param value 'Int' value to put
     */
    fun putInt(name: String, value: Int?) = apply {
        if (value != null) {
            jsonObject.put(name, value)
        }
    }

    /**
     * Use to put long value to the JSonObject with check on null
     *
     * @param name  Name of key
     * @param value 'Long' value to put
     */
    fun putLong(name: String, value: Long?) = apply {
        if (value != null) {
            jsonObject.put(name, value)
        }
    }

    /**
     * Use to put float value to the JSonObject with check on null
     *
     * @param name  Name of key
     * @param value 'Float' value to put
     */
    fun putFloat(name: String, value: Float?) = apply {
        if (value != null) {
            jsonObject.put(name, value)
        }
    }

    /**
     * Use to put double value to the JSonObject with check on null
     *
     * @param name  Name of key
     * @param value 'Double' value to put
     */
    fun putDouble(name: String, value: Double?) = apply {
        if (value != null) {
            jsonObject.put(name, value)
        }
    }

    /**
     * Use to put Integer array value to the JSonObject with check on null
     *
     * @param name  Name of key
     * @param items Array of [Int] objects for writing
     */
    fun putIntArray(name: String, items: List<Int>?) = putArray(name, items)

    /**
     * Use to put String array value to the JSonObject with check on null
     *
     * @param name  Name of key
     * @param items Array of [String] objects for writing
     */
    fun putStringArray(name: String, items: List<String>?) = putArray(name, items)

    /**
     * Use to put typed array value to the JSonObject with check on null
     *
     * @param name  Name of key
     * @param items Array of [T] objects for writing
     */
    private fun <T : Any> putArray(name: String, items: List<T>?) = apply {
        if (items != null) {
            jsonObject.put(
                name,
                JSONArray().apply {
                    items.forEach {
                        put(it)
                    }
                }
            )
        }
    }

    /**
     * Use to put JSArray value to the JSonObject with check on null
     * @param name  Name of key
     * @param jsArray array of [Any] objects for writing
     */
    fun putJSArray(name: String, jsArray: JSArray?) = apply {
        if (jsArray != null) {
            // The array is copied through its text form, so later changes to jsArray do not reach
            // this object.
            jsonObject.put(name, JSONArray(jsArray.toString()))
        }
    }

    /**
     * Use to put JSONObject value to the JSonObject with check on null
     *
     * @param name  Name of key
     * @param map   Map of string values
     */
    fun putMapString(name: String, map: Map<String, String?>) = apply {
        jsonObject.put(
            name,
            JSONObject().apply {
                map.entries.forEach { (key, value) ->
                    if (value != null) {
                        put(key, value)
                    }
                }
            }
        )
    }

    // GETTERS
    /**
     * Use to get string value from the current JSObject with check on null and invalid values
     *
     * @param name  Name of key
     * @return      String value
     */
    fun getString(name: String): String {
        return try {
            // isNull is true both for a missing key and for an explicit JSON null, so a missing
            // key also reports "is null" rather than "Missing 'String' property".
            if (jsonObject.isNull(name)) throw NullPointerException()
            jsonObject.getString(name)
        } catch (e: Exception) {
            when {
                e is NullPointerException -> throw JSException(
                    name,
                    "Value for key: $name is null"
                )
                // Reached only when the key exists but getString fails, so the message separates a
                // present but unreadable value from an absent key.
                jsonObject.has(name) -> throw JSException(
                    name,
                    "Failed to parse 'String', key: $name"
                )
                else -> throw JSException(name, "Missing 'String' property, key: $name")
            }
        }
    }

    /**
     * Use to get string optional value from the current JSonObject with check on null
     *
     * @param name  Name of key
     * @return      String value
     */
    fun getStringOpt(name: String): String? {
        return try {
            if (jsonObject.isNull(name)) null
            else jsonObject.getString(name)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Use to get Date value from the current JSonObject with format
     *
     * @param name      Name of key
     * @param dateFormat Date format
     * @return          Date value
     */
    fun getDate(name: String, dateFormat: String = "yyyy-MM-dd'T'HH:mm:ss"): Date {
        return try {
            // A blank string counts as absent here, so "" raises the null-or-empty error rather
            // than a parse error; the NullPointerException is only a signal routed to the first
            // catch branch.
            if (jsonObject.isNull(name) || jsonObject.optString(name).isBlank()) {
                throw NullPointerException()
            } else {
                jsonObject.getString(name).parse(dateFormat)
            }
        } catch (e: Exception) {
            when {
                e is NullPointerException -> throw JSException(
                    name,
                    "Date value for key: $name is null or empty"
                )
                // This branch re-reads the value with getString, which is safe here because
                // reaching a ParseException means the key held a non-blank value.
                e is ParseException -> throw JSException(
                    name,
                    "The following string '${jsonObject.getString(name)}' cannot be parsed with format: '$dateFormat'"
                )
                jsonObject.has(name) -> throw JSException(
                    name,
                    "Failed to parse 'Date', key: $name"
                )
                else -> throw JSException(name, "Missing 'Date' property, key: $name")
            }
        }
    }

    /**
     * Use to get Optional date value from the current JSonObject with check on null
     *
     * @param name      Name of key
     * @param dateFormat Date format
     * @return          Date value
     */
    fun getDateOpt(name: String, dateFormat: String = "yyyy-MM-dd'T'HH:mm:ss"): Date? {
        return try {
            // Blank strings and unparsable dates both yield null; a caller cannot tell a bad date
            // from a missing one.
            if (jsonObject.isNull(name) || jsonObject.optString(name).isNullOrBlank()) null
            else getString(name).parse(dateFormat)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Use to get Optional boolean value from the current JSonObject with check on null
     *
     * @param name  Name of key
     * @return      Boolean value
     */
    fun getBooleanOpt(name: String): Boolean? {
        return try {
            // A missing key, JSON null or non-boolean value all give null.
            jsonObject.getBoolean(name)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Use to read the inner JSObject of the current JSObject by name key
     *
     * @param name  Name of key
     * @return      Value read by [reader]
     */
    fun <T> getObject(name: String, reader: JSObject.() -> T): T {
        return try {
            // Errors from the reader are rethrown with the key added, so nested failures carry the
            // path of keys down to the failing field.
            reader(getJSObject(name))
        } catch (e: JSException) {
            throw JSException(e, name)
        } catch (e: AsyncException) {
            throw e
        } catch (e: Exception) {
            when {
                jsonObject.has(name) -> throw JSException(
                    name,
                    "Failed to parse 'Object', key: $name"
                )
                else -> throw JSException(name, "Missing 'Object' property, key: $name")
            }
        }
    }

    /**
     * Use to read optional inner JSObject of the current JSObject by name key
     *
     * @param name  Name of key
     * @return      Value read by [reader] or null
     */
    fun <T> getObjectOpt(name: String, reader: JSObject.() -> T): T? {
        return try {
            getJSObjectOpt(name)?.run(reader)
        } catch (e: Exception) {
            null
        }
    }

    fun getJSObject(name: String): JSObject {
        try {
            return JSObject(jsonObject.getJSONObject(name))
        } catch (e: JSException) {
            throw JSException(e, name)
        } catch (e: Exception) {
            when {
                jsonObject.has(name) -> throw JSException(
                    name,
                    "Failed to parse 'JSObject', key: $name"
                )
                else -> throw JSException(name, "Missing 'JSObject' property, key: $name")
            }
        }
    }

    /**
     * Returns null for a missing key, JSON null, or a value that is not an object.
     */
    fun getJSObjectOpt(name: String) =
        jsonObject.optJSONObject(name)?.let { JSObject(it) }

    /**
     * Use to get the Object array from the current JSonObject by name key with mapper
     *
     * @param name      Name of key
     * @param reader    [JSObject] mapper for data mapper or type converation
     * @return          Array of objects
     */
    fun <E> getObjectArray(name: String, reader: JSObject.() -> E): List<E> {
        try {
            val array = jsonObject.getJSONArray(name)
            val result = ArrayList<E>(array.length())
            // Any element that is not an object, or any reader error, fails the whole array with
            // the key added.
            repeat(array.length()) { i ->
                result.add(reader(JSObject(array.getJSONObject(i))))
            }
            return result
        } catch (e: JSException) {
            throw JSException(e, name)
        } catch (e: Exception) {
            when {
                jsonObject.has(name) -> throw JSException(
                    name, "Failed to parse 'object array', key: $name"
                )
                else -> throw JSException(
                    name,
                    "Missing 'object array' property, key: $name"
                )
            }
        }
    }

    fun <E> getSafeObjectArray(name: String, reader: JSObject.() -> E): List<E> {
        try {
            val array = jsonObject.getJSONArray(name)
            val result = ArrayList<E>(array.length())
            (0 until array.length()).forEach { i ->
                val element = array.getJSONObject(i)
                try {
                    result.add(reader(JSObject(element)))
                } catch (e: Exception) {
                    // A failing item is logged and skipped, so the result can be shorter than the
                    // source array; an item that is not an object still fails the whole array,
                    // because getJSONObject runs outside the inner try.
                    Log(this).error(JSException(name, "Failed to parse array item").apply { fillInStackTrace() })
                }
            }
            return result
        } catch (e: JSException) {
            throw JSException(e, name)
        } catch (e: Exception) {
            when {
                jsonObject.has(name) -> throw JSException(
                    name, "Failed to parse 'object array', key: $name"
                )
                else -> throw JSException(
                    name,
                    "Missing 'object array' property, key: $name"
                )
            }
        }
    }

    fun <E> getSafeObjectArrayOpt(name: String, reader: JSObject.() -> E): List<E> {
        try {
            // Any failure of the whole array, including a missing key, becomes an empty list; only
            // per-item failures are logged.
            return getSafeObjectArray(name, reader)
        } catch (e: JSException) {
            return emptyList()
        }
    }

    fun <E> getObjectArrayOpt(name: String, reader: JSObject.() -> E): List<E>? {
        return try {
            val array = jsonObject.getJSONArray(name)
            val result = ArrayList<E>(array.length())
            // Any failure, including one bad element, turns the whole result into null rather than
            // a partial list.
            repeat(array.length()) { i ->
                result.add(reader(JSObject(array.getJSONObject(i))))
            }
            result
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Use to get array of Int values
     *
     * @param name Name of key
     * @return Array of [Int] values
     */
    fun getIntArray(name: String): List<Int> {
        return try {
            val array = jsonObject.getJSONArray(name)
            val result = ArrayList<Int>(array.length())
            // A single non-integer element makes the whole result empty, the same as a missing
            // key.
            repeat(array.length()) { i -> result.add(array.getInt(i)) }
            result
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Use to get String array
     *
     * @param name  Name of key
     * @return      Array of string values
     */
    fun getStringArray(name: String): List<String> {
        return try {
            val array = jsonObject.getJSONArray(name)
            val result = ArrayList<String>(array.length())
            repeat(array.length()) { i ->
                if (array.isNull(i)) throw NullPointerException()
                result.add(array.getString(i))
            }
            result
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun getStringArrayOpt(name: String): ArrayList<String>? {
        return try {
            val array = jsonObject.getJSONArray(name)
            val result = ArrayList<String>(array.length())
            repeat(array.length()) { i ->
                if (array.isNull(i)) throw NullPointerException()
                result.add(array.getString(i))
            }
            result
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Use to get Map of string values
     * @param name Key
     * @return Map<String, String>
     */
    fun getMapOpt(name: String): Map<String, String>? {
        return try {
            val result = mutableMapOf<String, String>()
            // A missing key is read as an empty object, so an absent map gives an empty map rather
            // than null; one null value makes the whole result null.
            val array = if (jsonObject.has(name)) jsonObject.getJSONObject(name) else JSONObject()
            array.keys().forEach { key ->
                if (array.isNull(key)) throw NullPointerException()
                result[key] = array.getString(key)
            }
            result
        } catch (e: Exception) {
            null
        }
    }

    fun getStringArrayListMap(name: String): Map<String, ArrayList<String>> {
        return try {
            val result = mutableMapOf<String, ArrayList<String>>()
            // A missing key gives an empty map; a value that is not an array becomes an empty list
            // for that key, and null items are dropped.
            val array = if (jsonObject.has(name)) jsonObject.getJSONObject(name) else JSONObject()
            array.keys().forEach { key ->
                val value = array.optJSONArray(key)
                val stringArray = arrayListOf<String>()
                value?.let {
                    repeat(it.length()) { i ->
                        try {
                            if (!it.isNull(i)) {
                                stringArray.add(it.getString(i))
                            }
                        } catch (e: Exception) {
                            // This getString runs inside the catch, so if it throws again the
                            // exception escapes to the outer catch and the whole map becomes
                            // empty.
                            Log(this).error(
                                JSException(
                                    it.getString(i),
                                    "Failed to parse string item in array"
                                ).apply { fillInStackTrace() }
                            )
                        }
                    }
                }
                result[key] = stringArray
            }
            result
        } catch (e: Exception) {
            Log(this).error(e)
            emptyMap()
        }
    }

    /**
     * Use to get Map of Objects
     * @param name      Name of key
     * @param reader    [JSObject] mapper for data mapper or type converation
     * @return          Map of objects
     */
    fun <T> getObjectMap(name: String, reader: JSObject.() -> T): Map<String, T> {
        try {
            val result = mutableMapOf<String, T>()
            // Because a missing key is read as an empty object, this method returns an empty map
            // for an absent key and the "Missing" branch below is reached only when the key exists
            // but fails.
            val array = if (jsonObject.has(name)) jsonObject.getJSONObject(name) else JSONObject()
            array.keys().forEach { key ->
                if (array.isNull(key)) throw NullPointerException()
                JSObject(array.getJSONObject(key)).let {
                    result[key] = reader(it)
                }
            }
            return result
        } catch (e: Exception) {
            when {
                jsonObject.has(name) -> throw JSException(
                    name,
                    "Failed to parse 'ObjectMap', key: $name"
                )
                else -> throw JSException(
                    name,
                    "Missing 'ObjectMap' property, key: $name"
                )
            }
        }
    }

    fun <T> getSafeObjectMap(reader: JSObject.() -> T): Map<String, T> {
        return try {
            val result = mutableMapOf<String, T>()
            // Iterates this object's own keys; every entry whose value is not an object or whose
            // reader throws is silently left out.
            jsonObject.keys().forEach { key ->
                tryOrNull {
                    reader(getJSObject(key))
                }?.let { result[key] = it }
            }
            result
        } catch (e: Exception) {
            emptyMap<String, T>()
        }
    }

    /**
     * Swallows every Exception from block, so a failing entry maps to null and is dropped by the
     * caller.
     */
    private inline fun <R> tryOrNull(block: () -> R?): R? {
        return try {
            block()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Unlike getSafeObjectMap, the first failing entry aborts the call, with the key added to the
     * error; a failure that is not a JSException is not caught here.
     */
    fun <T> getObjectMap(reader: JSObject.() -> T): Map<String, T> =
        mutableMapOf<String, T>().apply {
            jsonObject.keys().forEach { key ->
                try {
                    this[key] = reader(getJSObject(key))
                } catch (e: JSException) {
                    throw JSException(e, key)
                }
            }
        }

    /**
     * Use to get value of Int from the current JSonObject by specific key
     *
     * @param name Name of key
     * @return Int value
     */
    fun getInt(name: String): Int {
        return try {
            jsonObject.getInt(name)
        } catch (e: Exception) {
            when {
                jsonObject.has(name) -> throw JSException(name, "Failed to parse 'Int', key: $name")
                else -> throw JSException(name, "Missing 'Int' property, key: $name")
            }
        }
    }

    /**
     * Use to get optional value of Int from the current JSonObject by specific key with check on null
     *
     * @param name Name of key
     * @return Int value or null
     */
    fun getIntOpt(name: String): Int? {
        return try {
            jsonObject.getInt(name)
        } catch (e: Exception) {
            null
        }
    }

    fun getBigDecimalOpt(name: String): BigDecimal? {
        return try {
            // Reads the value as a string, so both numeric and string JSON values are accepted;
            // blank or non-numeric text gives null.
            getStringOpt(name)?.let { BigDecimal(it) }
        } catch (e: Exception) {
            null
        }
    }

    fun getBigDecimal(name: String): BigDecimal {
        return try {
            // Same rule as getDate: a blank value is reported as null or empty, not as a parse
            // failure.
            if (jsonObject.isNull(name) || jsonObject.optString(name).isBlank()) {
                throw NullPointerException()
            } else {
                BigDecimal(jsonObject.getString(name))
            }
        } catch (e: Exception) {
            when {
                e is NullPointerException -> throw JSException(
                    name,
                    "BigDecimal value for key: $name is null or empty"
                )
                jsonObject.has(name) -> throw JSException(
                    name,
                    "Failed to parse 'BigDecimal', key: $name"
                )
                else -> throw JSException(name, "Missing 'BigDecimal' property, key: $name")
            }
        }
    }

    /**
     * Use to get value of Long from the current JSonObject by specific key
     *
     * @param name Name of key
     * @return Long value
     */
    fun getLong(name: String): Long {
        return try {
            jsonObject.getLong(name)
        } catch (e: Exception) {
            when {
                jsonObject.has(name) -> throw JSException(name, "Failed to parse 'long', key: $name")
                else -> throw JSException(name, "Missing 'long' property, key: $name")
            }
        }
    }

    /**
     * Use to get optional value of Long from the current JSonObject by specific key with check on null
     *
     * @param name Name of key
     * @return Long value or null
     */
    fun getLongOpt(name: String): Long? {
        return try {
            jsonObject.getLong(name)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Use to get value of Double from the current JSonObject by specific key
     *
     * @param name Name of key
     * @return Double value
     */
    fun getDouble(name: String): Double {
        return try {
            jsonObject.getDouble(name)
        } catch (e: Exception) {
            when {
                jsonObject.has(name) -> throw JSException(
                    name,
                    "Failed to parse 'Double', key: $name"
                )
                else -> throw JSException(name, "Missing 'Double' property, key: $name")
            }
        }
    }

    /**
     * Use to get optional value of Double from the current JSonObject by specific key with check on null
     *
     * @param name Name of key
     * @return Double value or null
     */
    fun getDoubleOpt(name: String): Double? {
        return try {
            jsonObject.getDouble(name)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Method for checking value by key in current json object
     *
     * @param name - name of key
     *
     * @return Boolean result of checking, true/false
     */
    fun has(name: String) =
        jsonObject.has(name)

    fun keys() =
        jsonObject.keys()

    override fun toString(): String {
        return jsonObject.toString()
    }

}
