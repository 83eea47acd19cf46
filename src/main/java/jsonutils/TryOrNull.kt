package jsonutils

/**
 * Runs [block] and gives its result, or null when it throws (a parse of optional JSON that may be
 * missing or malformed).
 */
inline fun <R> tryOrNull(block: () -> R?): R? = try {
    block()
} catch (e: Exception) {
    null
}
