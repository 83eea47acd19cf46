package app.json

import kz.garroro.mobile.core_utils.json.JSException
import java.util.Date

/**
 * One key of a [JSObject], as the models' JSON mappers read it (`it["title"].optString("")`):
 * each read gives the key's value, or the default when the key is missing or null.
 */
class JSField(val owner: JSObject, val name: String) {

    fun optString(defaultValue: String): String = owner.getStringOpt(name) ?: defaultValue

    fun optInt(defaultValue: Int): Int = owner.getIntOpt(name) ?: defaultValue

    fun optLong(defaultValue: Long): Long = owner.getLongOpt(name) ?: defaultValue

    fun optBoolean(defaultValue: Boolean): Boolean = owner.getBooleanOpt(name) ?: defaultValue

    /** The date is required: a missing, blank or unparseable value throws JSException with the key. */
    fun getDate(dateFormat: String): Date =
        owner.getDateOpt(name, dateFormat)
            ?: throw JSException(name, "Date value for key: $name is missing or cannot be parsed with format: '$dateFormat'")

    /**
     * The enum constant whose name equals the key's text, ignoring case (so a lower-case value
     * string such as "offered" finds OFFERED); a missing key or an unknown text gives null.
     */
    inline fun <reified T : Enum<*>> getOptEnumFromStringOrNull(): T? {
        val text = owner.getStringOpt(name) ?: return null
        return T::class.java.enumConstants?.firstOrNull { it.name.equals(text, ignoreCase = true) }
    }
}

/**
 * One key, read with a default by the models' mappers (`it["title"].optString("")`). An extension,
 * so the typed `get<T>(name)` readers other packages declare on JSObject keep their calls.
 */
operator fun JSObject.get(name: String): JSField = JSField(this, name)
