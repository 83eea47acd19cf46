/*
 * JSObject wraps one org.json JSONObject and gives typed reads and writes over it. The required
 * getters map each failure to a JSException and choose the message with isNull, optString and has.
 * The Opt getters turn failures into null, an empty list or an empty map instead. The object and
 * array readers pass each nested JSONObject to a caller's reader lambda as a new JSObject. Most
 * writers skip null values. The later short-named members only delegate to the earlier ones, and
 * every read and write goes through the single wrapped json field.
 */
package app.json

import app.util.date.formatDate
import app.util.date.parseDateStrict
import kz.garroro.mobile.core_utils.json.JSException
import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal
import java.text.ParseException
import java.util.Date

/**
 * The primary constructor keeps the JSONObject it is given without copying it, so writes made
 * through this wrapper and through any other holder of that JSONObject reach the same data.
 */
class JSObject(jsonObject: JSONObject) {
    /**
     * Exposed as a plain Java field, so Java callers read it as jsObject.json with no getter.
     */
    @JvmField
    val json: JSONObject = jsonObject

    companion object {
        /**
         * Turns text into a JSONObject. A null or empty string gives an empty object instead of an
         * error.
         */
        private fun parseOrEmpty(jsonString: String?): JSONObject {
            return try {
                // Only the empty string is treated as absent. A string of spaces still goes to the
                // parser.
                if (jsonString == null || jsonString.isEmpty()) {
                    JSONObject()
                } else {
                    JSONObject(jsonString)
                }
            } catch (e: Exception) {
                // Any parser failure becomes a JSException tagged "JSObject(String?)", and the
                // original exception is not passed on.
                throw JSException("JSObject(String?)", "Exception occurred while construct JSObject by String")
            }
        }

        @JvmStatic
        fun logMessage(message: String) {
            // Intentionally does nothing.
        }

        /**
         * Static form of the member getDate for Java callers, with the format fixed to
         * "yyyy-MM-dd'T'HH:mm:ss".
         */
        @JvmStatic
        fun getDate(jsObject: JSObject, name: String): Date {
            return try {
                when {
                    // org.json's isNull is true for an absent key as well as for JSON null, so a
                    // missing key also ends in the "null or empty" message here, not the "Missing"
                    // one.
                    jsObject.json.isNull(name) -> throw NullPointerException()
                    // A blank string such as "  " is rejected the same way as null, before any
                    // parse is tried.
                    jsObject.json.optString(name).isBlank() -> throw NullPointerException()
                    else -> {
                        val string = jsObject.json.getString(name)
                        // This return leaves the function directly from inside the try. For
                        // example, "2024-01-31T10:15:00" parses, while "2024-01-31" fails the
                        // strict pattern and reaches the ParseException branch.
                        return string.parseDateStrict("yyyy-MM-dd'T'HH:mm:ss")
                    }
                }
            } catch (e: Exception) {
                logMessage("Caught exception on getDate: ${e.message}")
                // The exception type picks the message: a null or blank value, a string that does
                // not match the pattern (the message quotes it), or any other failure, which is
                // then split by whether the key exists.
                when (e) {
                    is NullPointerException -> throw JSException(name, "Date value for key: $name is null or empty")
                    is ParseException -> {
                        // The value is read again only to quote it in the message. It is known to
                        // be a non-blank string at this point.
                        val stringValue = jsObject.json.getString(name)
                        throw JSException(name, "The following string '${stringValue}' cannot be parsed with format: '${"yyyy-MM-dd'T'HH:mm:ss"}'")
                    }
                    else -> throw if (jsObject.json.has(name)) {
                        JSException(name, "Failed to parse 'Date', key: $name")
                    } else {
                        JSException(name, "Missing 'Date' property, key: $name")
                    }
                }
            }
        }

        /**
         * Reads one entry as text for the string-map readers: a JSON null or any failure gives
         * null, and an array is folded into one string.
         */
        @JvmStatic
        fun getValue(json: JSONObject, key: String): String? {
            try {
                if (json.isNull(key)) {
                    throw NullPointerException()
                }

                // optJSONArray is null for anything that is not an array, so scalars take the
                // getString path.
                val array = json.optJSONArray(key)
                return if (array == null) {
                    json.getString(key)
                } else {
                    convertJsonArrayToString(array)
                }
            } catch (ex: Exception) {
                logMessage("Caught exception on getValueFromKey: ${ex.message}")
            }

            return null
        }

        @JvmStatic
        fun convertJsonArrayToString(array: JSONArray): String {
            // Null items are skipped, and an item that fails to read is logged and skipped without
            // stopping the loop.
            val result = ArrayList<String>()
            for (i in 0 until array.length()) {
                try {
                    if (!array.isNull(i)) {
                        result.add(array.getString(i))
                    }
                } catch (e: Exception) {
                    logMessage("Failed to parse string item in array on convertJSONArrayToString: ${e.message}")
                }
            }
            // A single surviving item is returned bare. For example, ["a"] gives "a", ["a","b"]
            // gives "[a, b]" from ArrayList.toString, and an empty or all-null array gives "[]".
            return if (result.size == 1) {
                result[0]
            } else result.toString()
        }
    }

    /**
     * Passes a null string, which parseOrEmpty turns into an empty object.
     */
    constructor() : this(null as String?)

    /**
     * Malformed text throws the JSException raised in parseOrEmpty.
     */
    constructor(jsonString: String?) : this(parseOrEmpty(jsonString))

    /**
     * Constructor with init from Map
     */
    constructor(source: Map<*, *>) : this(JSONObject(source))

    /**
     * Builds a new object: the block runs on the empty object, so `JSObject { putString("a", b) }`
     * or `JSObject { "a" += b }` gives the filled object.
     */
    constructor(init: JSObject.() -> Unit) : this(JSONObject()) {
        // The block runs after the empty JSONObject is stored, so the puts inside it, and the
        // plusAssign and withStr operators that only resolve in this receiver scope, write into
        // the new object.
        init()
    }

    override fun toString(): String {
        return json.toString()
    }

    /**
     * True also for a key whose value is JSON null. The getters use isNull to treat that case as
     * absent.
     */
    fun has(name: String): Boolean {
        return json.has(name)
    }

    fun getString(name: String): String {
        try {
            // As in getDate, an absent key passes this check too, so both a missing key and a JSON
            // null give the "is null" message.
            if (json.isNull(name)) {
                throw NullPointerException()
            }
            return json.getString(name)
        } catch (e: Exception) {
            logMessage("Caught exception on getString: ${e.message}")
            // The "Failed to parse" and "Missing" branches are reached only by exceptions thrown
            // from json.getString itself.
            throw when (e) {
                is NullPointerException ->
                    JSException(name, "Value for key: $name is null")
                else ->
                    if (json.has(name)) {
                        JSException(name, "Failed to parse 'String', key: $name")
                    } else {
                        JSException(name, "Missing 'String' property, key: $name")
                    }
            }
        }
    }

    /**
     * [getString] and [getStringOpt] under the names the newer flows read an error's button by (the QR payment
     * flow reads redirectUrl/buttonLabel/iconUrl with stringOrNull/string/stringOrNull, where ActionButton.PARSER
     * reads the same keys with getStringOpt/getString/getStringOpt).
     */
    fun string(name: String): String = getString(name)

    fun stringOrNull(name: String): String? = getStringOpt(name)

    /**
     * Never throws: a JSON null, a missing key or a read failure all give null.
     */
    fun getStringOpt(name: String): String? {
        return try {
            if (!json.isNull(name)) {
                json.getString(name)
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    fun getStringList(name: String): List<String> {
        try {
            val jsonArray = json.getJSONArray(name)
            val result = ArrayList<String>(jsonArray.length())
            for (i in 0 until jsonArray.length()) {
                // A single null item makes the whole read fail, so the caller gets an empty list
                // rather than a partial one.
                if (jsonArray.isNull(i)) {
                    throw NullPointerException()
                }
                result.add(jsonArray.getString(i))
            }
            return result
        } catch (ex: Exception) {
        }
        // Reached for a missing key, a non-array value or any bad item, so an empty result cannot
        // be told apart from an empty array.
        return emptyList()
    }

    fun getStringMap(name: String): LinkedHashMap<String, String>? {
        return try {
            // A missing key reads as an empty object, giving an empty map. A value that is present
            // but not an object throws and gives null.
            val jsonObject = if (json.has(name)) json.getJSONObject(name) else JSONObject()
            stringEntries(jsonObject)
        } catch (e: Exception) {
            logMessage("Caught exception on getStringMapOpt: ${e.message}")
            null
        }
    }

    /** The object itself as a string map, its entries read as getStringMap reads a nested object's. */
    fun getStringMapOpt(): LinkedHashMap<String, String>? = stringEntries(json)

    /**
     * Collects each entry through getValue and drops those whose text is null or empty. For
     * example, {"a":"x","b":null,"c":"","d":["p","q"]} gives a=x and d=[p, q].
     */
    private fun stringEntries(jsonObject: JSONObject): LinkedHashMap<String, String> {
        val map = LinkedHashMap<String, String>()
        // The LinkedHashMap keeps the order in which keys() returns the entries.
        val iterator = jsonObject.keys()
        while (iterator.hasNext()) {
            val keyString = iterator.next()
            val valueString = getValue(jsonObject, keyString)
            if (!valueString.isNullOrEmpty()) {
                map[keyString] = valueString
            }
        }
        return map
    }

    fun getJSObject(name: String): JSObject {
        return try {
            // The result wraps the nested JSONObject as org.json stores it, so writes through the
            // child also show in this object.
            val jsonObject = json.getJSONObject(name)
            JSObject(jsonObject)
        } catch (e: JSException) {
            logMessage("Caught exception on getJSObject: ${e.message}")
            throw JSException(e, name)
        } catch (e: Exception) {
            logMessage("Caught exception on getJSObject: ${e.message}")
            throw if (json.has(name)) {
                JSException(name, "Failed to parse 'JSObject', key: $name")
            } else {
                JSException(name, "Missing 'JSObject' property, key: $name")
            }
        }
    }

    fun getJSObjectOpt(name: String): JSObject? {
        // optJSONObject is null for a missing key, a JSON null or a value of another type, and
        // each of these gives null here.
        val jsonObject = json.optJSONObject(name)
        return if (jsonObject != null) {
            JSObject(jsonObject)
        } else {
            null
        }
    }

    /**
     * The required number getters pick their message only by has(), so a present JSON null and a
     * non-numeric string get the same "Failed to parse" text.
     */
    fun getLong(name: String): Long {
        return try {
            json.getLong(name)
        } catch (exception: Exception) {
            logMessage("Caught exception on getLong: ${exception.message}")

            throw if (json.has(name)) {
                JSException(name, "Failed to parse 'long', key: $name")
            } else {
                JSException(name, "Missing 'long' property, key: $name")
            }
        }
    }

    /**
     * Any failure, including a missing key or a value that is not a number, gives null.
     */
    fun getLongOpt(name: String): Long? {
        return try {
            json.getLong(name)
        } catch (exception: Exception) {
            null
        }
    }

    fun getInt(name: String): Int {
        return try {
            json.getInt(name)
        } catch (exception: Exception) {
            logMessage("Caught exception on getInt: ${exception.message}")

            throw if (json.has(name)) {
                JSException(name, "Failed to parse 'Int', key: $name")
            } else {
                JSException(name, "Missing 'Int' property, key: $name")
            }
        }
    }

    fun getIntOpt(name: String): Int? {
        return try {
            json.getInt(name)
        } catch (exception: Exception) {
            null
        }
    }

    fun getIntList(name: String): List<Int> {
        return try {
            val jsonArray = json.getJSONArray(name)
            val result = ArrayList<Int>(jsonArray.length())
            val size = jsonArray.length()
            for (i in 0 until size) {
                // One item that is not an int makes the whole list empty, as does a missing or
                // non-array value.
                result.add(jsonArray.getInt(i))
            }
            result
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * A missing key or a value that is not a boolean gives null, which optBoolean can replace with
     * a default.
     */
    fun getBooleanOpt(name: String): Boolean? {
        return try {
            val value = json.getBoolean(name)
            value
        } catch (exception: Exception) {
            null
        }
    }

    fun getDouble(name: String): Double {
        return try {
            json.getDouble(name)
        } catch (exception: Exception) {
            logMessage("Caught exception on getDouble: ${exception.message}")

            throw if (json.has(name)) {
                JSException(name, "Failed to parse 'Double', key: $name")
            } else {
                JSException(name, "Missing 'Double' property, key: $name")
            }
        }
    }

    fun getDoubleOpt(name: String): Double? {
        return try {
            json.getDouble(name)
        } catch (exception: Exception) {
            null
        }
    }

    fun getBigDecimal(name: String): BigDecimal {
        try {
            // Reads the value as a string and parses it with the BigDecimal string constructor, so
            // "10.50" keeps its scale of two.
            if (!json.isNull(name) && !json.optString(name).isBlank()) {
                return BigDecimal(json.getString(name))
            }
            // Reached for a null, blank or missing value. Text such as "abc" instead fails in the
            // BigDecimal constructor and takes the "Failed to parse" branch.
            throw NullPointerException()
        } catch (e: Exception) {
            logMessage("Caught exception on getBigDecimal: ${e.message}")
            throw when(e) {
                is NullPointerException ->
                    JSException(name, "BigDecimal value for key: $name is null or empty")
                else ->
                    if (json.has(name)) {
                        JSException(name, "Failed to parse 'BigDecimal', key: $name")
                    } else {
                        JSException(name, "Missing 'BigDecimal' property, key: $name")
                    }
            }
        }
    }

    fun getBigDecimalOpt(name: String): BigDecimal? {
        return try {
            // getStringOpt has already turned a null or missing value into null, so only a failed
            // parse reaches the catch.
            getStringOpt(name)?.let { BigDecimal(it) }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Required date in the given format; a null, blank, missing or unparseable value throws a
     * JSException, with the same messages as the fixed-format getDate above.
     */
    fun getDate(name: String, dateFormat: String): Date {
        return try {
            // Same order of checks as the static getDate. Only the pattern comes from the caller
            // and is quoted in the parse-error message.
            if (json.isNull(name) || json.optString(name).isBlank()) {
                throw NullPointerException()
            } else {
                json.getString(name).parseDateStrict(dateFormat)
            }
        } catch (e: Exception) {
            when {
                e is NullPointerException -> throw JSException(name, "Date value for key: $name is null or empty")
                e is ParseException -> throw JSException(
                    name,
                    "The following string '${json.getString(name)}' cannot be parsed with format: '$dateFormat'"
                )
                json.has(name) -> throw JSException(name, "Failed to parse 'Date', key: $name")
                else -> throw JSException(name, "Missing 'Date' property, key: $name")
            }
        }
    }

    fun getDateOpt(name: String, dateFormat: String): Date? {
        return try {
            // A null, blank or missing value gives null before any parse, and a value that does
            // not match the format is caught and also gives null.
            if (!json.isNull(name) && !json.optString(name).isBlank()) {
                getString(name).parseDateStrict(dateFormat)
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Reads a required nested object and maps it with the caller's reader.
     */
    fun <T> getObject(name: String, reader: (JSObject) -> T): T {
        return try {
            // getJSObject already throws a JSException for a missing or non-object value, so that
            // case takes the first catch below.
            val jsObject = getJSObject(name)
            return reader(jsObject)
        } catch (e: JSException) {
            logMessage("Caught exception on getObject: ${e.message}")
            throw JSException(e, name)
        } catch (e: Exception) {
            logMessage("Caught exception on getObject: ${e.message}")
            throw if (json.has(name)) {
                JSException(name, "Failed to parse 'Object', key: $name")
            } else {
                JSException(name, "Missing 'Object' property, key: $name")
            }
        }
    }

    fun <T> getObjectOptHidden(name: String, reader: (JSObject) -> T): T? {
        return try {
            // A missing key, a non-object value or any exception from the reader gives null.
            getJSObjectOpt(name)?.let { reader(it) }
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Skips items that fail to parse; throws only when nothing could be read.
     */
    fun <T> getSafeObjectArray(name: String, reader: (JSObject) -> T): ArrayList<T> {
        val result = ArrayList<T>()
        try {
            // A missing or non-array value throws before any item is read, so result is empty and
            // the error is rethrown below.
            val jsonArray = this.json.getJSONArray(name)
            for (i in 0 until jsonArray.length()) {
                // This read sits outside the per-item try. An item that is not an object ends the
                // loop. For example, [{ok}, 5, {ok}] returns only the first item, and [5, {ok}]
                // throws.
                val json = jsonArray.getJSONObject(i)
                try {
                    // A reader failure skips just this item, so an array whose items all fail
                    // gives an empty list without throwing.
                    result.add(reader(JSObject(json)))
                } catch (ex: Exception) {
                    logMessage("Failed to parse array item on getSafeObjectArray: ${ex.message}")
                }
            }
        } catch (ex: JSException) {
            logMessage("Caught exception on getSafeObjectArray: ${ex.message}")
            // A partial result already read is returned as it is, and the error is dropped.
            if (result.isEmpty()) {
                throw JSException(ex, name)
            }
        } catch (ex: Exception) {
            logMessage("Caught exception on getSafeObjectArray: ${ex.message}")
            if (result.isEmpty()) {
                throw if (json.has(name)) {
                    JSException(name, "Failed to parse 'object array', key: $name")
                } else {
                    JSException(name, "Missing 'object array' property, key: $name")
                }
            }
        }

        return result
    }

    /**
     * getSafeObjectArray throws only JSException, so catching it is enough to turn every failure
     * into an empty list.
     */
    fun <T> getSafeObjectArrayOptHidden(name: String, reader: (JSObject) -> T): List<T> {
        return try {
            getSafeObjectArray(name, reader)
        } catch (ex: JSException) {
            emptyList()
        }
    }

    /**
     * All or nothing: one item that is not an object, or one reader failure, makes the whole read
     * throw.
     */
    fun <T> getObjectArray(name: String, reader: (JSObject) -> T): ArrayList<T> {
        return try {
            val jsonArray = this.json.getJSONArray(name)
            val result = ArrayList<T>(jsonArray.length())
            for (i in 0 until jsonArray.length()) {
                val json = jsonArray.getJSONObject(i)
                result.add(reader(JSObject(json)))
            }
            return result
        } catch (ex: JSException) {
            logMessage("Caught exception on getObjectArray: ${ex.message}")
            throw JSException(ex, name)
        } catch (ex: Exception) {
            logMessage("Caught exception on getObjectArray: ${ex.message}")
            throw if (json.has(name)) {
                JSException(name, "Failed to parse 'object array', key: $name")
            } else {
                JSException(name, "Missing 'object array' property, key: $name")
            }
        }
    }

    /**
     * Same loop as getObjectArray, but any failure, including a missing key or a single bad item,
     * gives null instead of throwing.
     */
    fun <T> getObjectArrayOptHidden(name: String, reader: (JSObject) -> T): ArrayList<T>? {
        return try {
            val jsonArray = this.json.getJSONArray(name)
            val result = ArrayList<T>(jsonArray.length())
            for (i in 0 until jsonArray.length()) {
                val json = jsonArray.getJSONObject(i)
                result.add(reader(JSObject(json)))
            }
            return result
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Builds a key-to-model map from the nested object, keeping the key order that keys() gives.
     */
    fun <T : Any> getObjectMap(name: String, reader: (JSObject) -> T): LinkedHashMap<String, T> {
        return try {
            val map = LinkedHashMap<String, T>()
            // A missing key gives an empty map without error.
            val jsonObject = if (json.has(name)) json.getJSONObject(name) else JSONObject()
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val keyString = iterator.next()
                // A JSON null entry fails the whole map.
                if (jsonObject.isNull(keyString)) {
                    throw NullPointerException()
                }
                // A value that is not an object also throws, and so does the reader. Every one of
                // these failures, including a reader's JSException, ends in the 'ObjectMap'
                // message.
                val objectString = jsonObject.getJSONObject(keyString)
                map[keyString] = reader(JSObject(objectString))
            }
            map
        } catch (e: Exception) {
            logMessage("Caught exception on getObjectMap: ${e.message}")
            throw if (json.has(name)) {
                JSException(name, "Failed to parse 'ObjectMap', key: $name")
            } else {
                JSException(name, "Missing 'ObjectMap' property, key: $name")
            }
        }
    }

    fun putBoolean(name: String, value: Boolean?) {
        if (value != null) {
            json.put(name, value)
        }
    }

    /**
     * The value comes before the name here. The name-first overload near the end of the class only
     * swaps the arguments.
     */
    fun putInt(value: Int?, name: String) {
        if (value != null) {
            json.put(name, value)
        }
    }

    fun putFloat(name: String, value: Float?) {
        if (value != null) {
            json.put(name, value)
        }
    }

    fun putDouble(name: String, value: Double?) {
        if (value != null) {
            json.put(name, value)
        }
    }

    fun putBigDecimal(name: String, value: BigDecimal?) {
        if (value != null) {
            json.put(name, value)
        }
    }

    /**
     * The nested object is always written, even when it is empty or every value is null.
     */
    fun putStringMap(name: String, map: Map<String, String?>) {
        val jsonObject = JSONObject()
        for ((key, value) in map) {
            // Null values are left out, so the key is absent and not JSON null.
            if (value != null) {
                jsonObject.put(key, value)
            }
        }
        json.put(name, jsonObject)
    }

    fun putString(name: String, value: String?) {
        if (value != null) {
            json.put(name, value)
        }
    }

    fun putNonBlankString(name: String, value: String?) {
        // Besides null, an empty or whitespace-only string is not written either.
        if (!value.isNullOrBlank()) {
            json.put(name, value)
        }
    }

    fun putBigDecimalString(name: String, value: BigDecimal?) {
        if (value != null) {
            // Written as text, so the exact digits and scale survive. For example, 10.50 is stored
            // as "10.50".
            json.put(name, value.toString())
        }
    }

    fun putLong(value: Long?, name: String) {
        if (value != null) {
            json.put(name, value)
        }
    }

    fun putDate(name: String, date: Date?, dateFormat: String) {
        if (date != null) {
            // A date that formats to blank text is not written, since the write goes through
            // putNonBlankString.
            putNonBlankString(name, date.formatDate(dateFormat))
        }
    }

    fun putJSObject(value: JSObject?, name: String) {
        if (value != null) {
            json.put(name, value.json)
        }
    }

    /**
     * The array is always written, including an empty one, and each item's JSONObject is put as it
     * is.
     */
    fun putObjectArray(name: String, listObj: ArrayList<JSObject>) {
        val jsonArray = JSONArray()
        for (item in listObj) {
            jsonArray.put(item.json)
        }
        json.put(name, jsonArray)
    }

    fun putList(name: String?, list: List<*>?) {
        if (list != null) {
            val jsonArray = JSONArray()
            for (item in list) {
                // Items go into the array as they are, with no conversion. Use put for nested
                // JSObject or StateHolder items.
                jsonArray.put(item)
            }
            json.put(name, jsonArray)
        }
    }

    fun putModel(name: String, value: StateHolder?) {
        if (value != null) {
            // A StateHolder is written through its state's wrapped JSONObject.
            json.put(name, value.state.json)
        }
    }

    /**
     * Unlike most put methods, a null list still writes an empty array under the key.
     */
    fun putModelList(name: String, value: List<StateHolder>?) {
        val jsonArray = JSONArray()
        if (value != null) {
            for (item in value) {
                jsonArray.put(item.state.json)
            }
        }
        json.put(name, jsonArray)
    }

    /**
     * [putModelList] under the name the newer payment flow writes its request parameters by (a list of
     * ParameterShortData under "parameters", as the older PaymentActionRequest writes its parameters array).
     */
    fun putArray(name: String, value: List<StateHolder>?) = putModelList(name, value)

    /**
     * Strict reader for a flat string map: a missing key gives an empty map.
     */
    fun getStringMapSafe(name: String): LinkedHashMap<String, String>? {
        return try {
            val map = LinkedHashMap<String, String>()
            val jsonObject = if (json.has(name)) json.getJSONObject(name) else JSONObject()
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val keyString = iterator.next()
                // One JSON null value turns the whole result into null, not a map without that
                // entry.
                if (jsonObject.isNull(keyString)) {
                    throw NullPointerException()
                }
                // A value that getString cannot read as a string also throws, which gives null for
                // the whole map.
                val stringValue: String = jsonObject.getString(keyString)
                map[keyString] = stringValue
            }
            return map
        } catch(e: Exception) {
            null
        }
    }

    /**
     * Gives null for a missing key, a non-array value or any null item, so callers can tell these
     * cases apart from an empty array.
     */
    fun getStringArrayOpt(name: String): ArrayList<String>? {
        try {
            val jsonArray = this.json.getJSONArray(name)
            val result = ArrayList<String>(jsonArray.length())
            for (i in 0 until jsonArray.length()) {
                if (jsonArray.isNull(i)) {
                    throw NullPointerException()
                }
                result.add(jsonArray.getString(i))
            }
            return result
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * The object under name as a map of string lists, as the older JSObject reads it (the web
     * user properties' "props"): a missing key gives an empty map, a value that is not an array an
     * empty list, null items are dropped, and any other failure gives an empty map.
     */
    fun getStringArrayListMap(name: String): Map<String, ArrayList<String>> {
        return try {
            val result = LinkedHashMap<String, ArrayList<String>>()
            val obj = if (json.has(name)) json.getJSONObject(name) else JSONObject()
            obj.keys().forEach { key ->
                val array = obj.optJSONArray(key)
                val items = ArrayList<String>()
                if (array != null) {
                    for (i in 0 until array.length()) {
                        if (!array.isNull(i)) {
                            items.add(array.getString(i))
                        }
                    }
                }
                result[key] = items
            }
            result
        } catch (e: Exception) {
            logMessage("Caught exception on getStringArrayListMap: ${e.message}")
            emptyMap()
        }
    }

    // The members below are the names the callers use besides the ones above; each reads or writes
    // the same way as the member it names.

    /** Same as getString: the value is required. */
    fun getString2(name: String): String = getString(name)

    fun getStringOrNull(name: String): String? = getStringOpt(name)

    /** The string map under name (empty when absent), as getStringMapSafe reads it. */
    fun getMap(name: String): LinkedHashMap<String, String>? = getStringMapSafe(name)

    fun optString(name: String): String? = getStringOpt(name)

    /** The object under name, required as getJSObject reads it (JsonModelParser's amountCheck "ext"). */
    fun getChild(name: String): JSObject = getJSObject(name)

    fun optInt(name: String): Int? = getIntOpt(name)

    fun optLong(name: String): Long? = getLongOpt(name)

    fun optBoolean(name: String): Boolean? = getBooleanOpt(name)

    /**
     * The default applies both when the key is missing and when the value is not a boolean.
     */
    fun optBoolean(name: String, defaultValue: Boolean): Boolean = getBooleanOpt(name) ?: defaultValue

    /** A missing key, a value that is not an object, or a failing reader give null. */
    fun <T> getObjectOpt(name: String, reader: (JSObject) -> T): T? = getObjectOptHidden(name, reader)

    fun <T> optObject(name: String, reader: (JSObject) -> T): T? = getObjectOptHidden(name, reader)

    /** [getObjectOpt] under the name the aws config read calls it by (AnalyticsConfigCollector). */
    fun <T> readAs(name: String, reader: (JSObject) -> T): T? = getObjectOptHidden(name, reader)

    /**
     * Same as getJSObjectOpt: no reader, just the wrapped nested object or null.
     */
    fun optObject(name: String): JSObject? = getJSObjectOpt(name)

    /**
     * [getObjectOpt] with a reader typed on Any (a shared ResponseMapper kind), the result taken as
     * T: how the global search reads its mini-app config entries.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> read(name: String, reader: (JSObject) -> Any?): T? = getObjectOptHidden(name, reader) as T?

    /** The raw value under the key (JSONObject, JSONArray, String, number, ...), or null. */
    fun opt(name: String): Any? = json.opt(name)

    /** Items that fail to parse are skipped; a missing or unreadable array gives an empty list. */
    fun <T> getSafeObjectArrayOpt(name: String, reader: (JSObject) -> T): List<T> =
        getSafeObjectArrayOptHidden(name, reader)

    /** One bad item, or a missing array, gives null. */
    fun <T> getObjectArrayOpt(name: String, reader: (JSObject) -> T): ArrayList<T>? =
        getObjectArrayOptHidden(name, reader)

    /** The array is required, as in getObjectArray. */
    fun <T> getList(name: String, reader: (JSObject) -> T): ArrayList<T> = getObjectArray(name, reader)

    /** Same as getStringMapSafe: a missing key gives an empty map, one null value gives null. */
    fun getMapOpt(name: String): Map<String, String>? = getStringMapSafe(name)

    /**
     * A missing key gives an empty map, and one null value gives null for the whole map.
     */
    fun optMap(name: String): Map<String, String>? = getStringMapSafe(name)

    fun putNonBlankStringTo(name: String, value: String?) = putNonBlankString(name, value)

    fun putDecimal(name: String, value: BigDecimal?) = putBigDecimal(name, value)

    /** The name comes first here, as in most put methods. */
    fun putInt(name: String, value: Int?) = putInt(value, name)

    fun putLong(name: String, value: Long?) = putLong(value, name)

    fun putJSObject(name: String, value: JSObject?) = putJSObject(value, name)

    /** [putJSObject] under the name the app settings fetcher calls it by (value first). */
    fun putJson(value: JSObject?, name: String) = putJSObject(value, name)

    fun putObject(value: JSObject?, name: String) = putJSObject(value, name)

    /** Same as put: a null value is not written. */
    fun putObject(name: String, value: Any?) = put(name, value)

    /**
     * Writes any value; a null value is not written. A JSObject is written as its JSON, a
     * StateHolder as its state, a map as an object and a list as an array (their items the same
     * way); anything else as it is.
     */
    fun put(name: String, value: Any?) {
        // Nothing is written for null, so an existing value under the key is left in place and not
        // cleared.
        if (value != null) {
            json.put(name, toJsonValue(value))
        }
    }

    /**
     * Only usable where a JSObject is the receiver, for example inside the builder block of the
     * init constructor.
     */
    operator fun String.plusAssign(value: Any?) = put(this, value)

    /** `json[name] = value`: the same as put (the insert adapters write the analytics "map" so). */
    operator fun set(name: String, value: Any?) = put(name, value)

    /**
     * Writes the string under the receiver key. A null value is not written.
     */
    infix fun String.withStr(value: String?) = putString(this, value)

    /**
     * Converts a value recursively for put. Values of types not listed here go to json.put
     * unchanged.
     */
    private fun toJsonValue(value: Any): Any = when (value) {
        is JSObject -> value.json
        is StateHolder -> value.state.json
        is Map<*, *> -> JSONObject().also { obj ->
            for ((key, item) in value) {
                // Map keys are turned into strings with toString, and null map values are dropped.
                // For example, mapOf(1 to "a", "b" to null) becomes {"1":"a"}.
                if (item != null) obj.put(key.toString(), toJsonValue(item))
            }
        }
        is Collection<*> -> JSONArray().also { array ->
            for (item in value) {
                // Null list items become JSONObject.NULL so later items keep their positions. For
                // example, listOf("a", null, "c") becomes ["a", null, "c"].
                array.put(if (item == null) JSONObject.NULL else toJsonValue(item))
            }
        }
        else -> value
    }
}
