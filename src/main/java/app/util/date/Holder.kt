package app.util.date

/**
 * Wraps a single value, which may be null.
 */
data class Holder(
    val value: Any?
) {
    /** The value held (PreferenceCache reads it so). */
    fun get(): Any? = value
}
