package transfer.receipt

import app.json.JSObject
import java.math.BigDecimal

/**
 * A JSON reader written as a block on the object, as the receipt models declare their FACTORY:
 * `jsObject { LaunchLink(launchUrl = get("launchUrl")) }`.
 */
fun <T> jsObject(read: JSObject.() -> T): (JSObject) -> T = { json -> json.read() }

/**
 * The value under [name] read as the type the caller expects: a missing or empty value throws for a
 * non-null type and gives null for a nullable one.
 */
inline fun <reified T> JSObject.get(name: String): T {
    val nullable = null is T
    val value: Any? = when (T::class) {
        String::class -> if (nullable) getStringOpt(name) else getString(name)
        Int::class -> if (nullable) getIntOpt(name) else getInt(name)
        Long::class -> if (nullable) getLongOpt(name) else getLong(name)
        Double::class -> if (nullable) getDoubleOpt(name) else getDouble(name)
        BigDecimal::class -> if (nullable) getBigDecimalOpt(name) else getBigDecimal(name)
        Boolean::class -> getBooleanOpt(name) ?: if (nullable) null else throw IllegalStateException("Missing value for key: '$name'")
        // A saved transfer's kind (SubscriptionItem.type), by its server value.
        SubscriptionType::class -> (if (nullable) getStringOpt(name) else getString(name))?.let {
            SubscriptionType.fromValue(it) ?: throw IllegalArgumentException("Cannot find '$name' in TransferType enum")
        }
        else -> throw IllegalArgumentException("No JSON reader for ${T::class.java.simpleName} (key '$name')")
    }
    return value as T
}

/** The object under [name], read by [reader]. */
fun <T> JSObject.get(name: String, reader: (JSObject) -> T): T = getObject(name, reader)
