/*
 * Kinds of HTTP error, each with a string value; fromStringValue returns null when no value
 * matches exactly.
 */
package kz.garroro.mobile.core.network.http.model

enum class HttpErrorType(val value: String) {
    SYSTEM("SYSTEM"),
    BUSINESS("BUSINESS"),
    VALIDATION("VALIDATION");

    internal companion object {
        fun fromStringValue(value: String) =
            values().find { it.value == value }
    }
}
