/*
 * Lists the error categories; fromStringValue matches the exact string and returns null for
 * unknown values.
 */
package kz.garroro.mobile.core.async.model

enum class AsyncErrorType(val value: String) {

    SYSTEM("SYSTEM"),
    BUSINESS("BUSINESS"),
    VALIDATION("VALIDATION");

    companion object {
        fun fromStringValue(value: String): AsyncErrorType? {
            return values().firstOrNull { it.value == value }
        }
    }
}
