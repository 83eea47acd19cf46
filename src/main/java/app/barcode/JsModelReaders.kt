package app.barcode

import android.net.Uri
import app.chat.model2.DeepLink2
import app.json.JSObject
import java.math.BigDecimal
import java.util.Date
import kz.garroro.mobile.core_utils.json.JSException

// The readers the models' FACTORY use: "require" throws a JSException naming the key when the
// value is missing or of the wrong type, "nullable" gives null instead.

fun JSObject.requireString(name: String): String = getString(name)

fun JSObject.nullableString(name: String): String? = getStringOpt(name)

fun JSObject.requireBoolean(name: String): Boolean =
    getBooleanOpt(name) ?: throw JSException(name, "Missing 'Boolean' property, key: $name")

fun JSObject.nullableBigDecimal(name: String): BigDecimal? = getBigDecimalOpt(name)

fun JSObject.requireStringMap(name: String): Map<String, String> =
    getStringMap(name) ?: throw JSException(name, "Missing 'Map' property, key: $name")

fun JSObject.nullableStringMap(name: String): Map<String, String>? = getStringMap(name)

fun <T> JSObject.nullableModel(name: String, factory: (JSObject) -> T): T? = getObjectOpt(name, factory)

fun <T> JSObject.requireList(name: String, factory: (JSObject) -> T): List<T> = getObjectArray(name, factory)

fun <T> JSObject.nullableList(name: String, factory: (JSObject) -> T): List<T>? = getObjectArrayOpt(name, factory)

/** The link under [name], parsed as a URI. */
fun JSObject.requireDeepLink2(name: String): DeepLink2 = DeepLink2(Uri.parse(getString(name)))

/** The entry whose [ServerValue.value] is the string under [name]; an unknown string gives [default]. */
fun <T> JSObject.requireEnum(name: String, default: T, values: Array<T>): T where T : Enum<T>, T : ServerValue {
    val value = getString(name)
    return values.firstOrNull { it.value == value } ?: default
}

/** The entry whose [ServerValue.value] is the string under [name]; null when absent or unknown. */
fun <T> JSObject.nullableEnum(name: String, values: Array<T>): T? where T : Enum<T>, T : ServerValue {
    val value = getStringOpt(name) ?: return null
    return values.firstOrNull { it.value == value }
}

/** The object under [name]; null when it is missing or not an object. */
fun JSObject.optJSObject(name: String): JSObject? = getJSObjectOpt(name)

/** This object read by a model's FACTORY. */
fun <T> JSObject.parse(factory: (JSObject) -> T): T = factory(this)

/** True when the object has at least one key. */
fun JSObject.any(): Boolean = json.length() > 0

/** The object's entries as strings (getStringMapOpt: empty or unreadable values are left out). */
fun JSObject.toStringMap(): Map<String, String> = getStringMapOpt().orEmpty()

/**
 * The date under [name] in the app's JSON date format (the one JSObject.getDate and the older
 * JSObject default to); null when it is missing, blank or does not parse.
 */
fun JSObject.optDate(name: String): Date? = getDateOpt(name, "yyyy-MM-dd'T'HH:mm:ss")
