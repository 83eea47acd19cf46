/*
 * Maps user type constants to the string values used to look them up.
 */
package kz.garroro.mobile.core.user.model

enum class UserType(val value: String) {
    KID_USER("KID_USER"),
    PRIVILEGED_USER("PRIVILEGED_USER");

    companion object {
        /**
         * Returns the constant whose value equals the input exactly and case-sensitively, else
         * null, including for null input.
         */
        fun fromStringValue(value: String?): UserType? {
            return values().firstOrNull { it.value == value }
        }
    }
}
