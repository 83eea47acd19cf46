package actions.model

/**
 * The kind of an [AsyncError], as the server names it in an error's "type" field. [AsyncError]
 * parcels the ordinal, so the order of the constants is part of the parcel format.
 */
enum class ErrorType(val value: String) {

    SYSTEM("SYSTEM"),
    BUSINESS("BUSINESS"),
    VALIDATION("VALIDATION"),
    AUTHORIZATION("AUTHORIZATION"),
    SMS_INPUT_FAILED("SMS_INPUT_FAILED"),
    // An account with no products (the password sign-in screen, app.entrance.handlers.EntranceFragment,
    // clears its input on it); the value is inferred like the others (value = name).
    ACCOUNT_EMPTY("ACCOUNT_EMPTY");

    companion object {

        /**
         * The constant whose [value] is [type], or null for a missing or unknown type, which the
         * callers read as [SYSTEM].
         */
        @JvmStatic
        fun fromFieldType(type: String?): ErrorType? {
            return entries.firstOrNull { it.value == type }
        }

        /** The type named by a server action's "type" field; null when it names none. */
        @JvmStatic
        fun fromActionType(type: String?): ErrorType? = fromFieldType(type)

        /** The type named by an error object's "type" string; null when it names none. */
        @JvmStatic
        fun actionTypeFromFieldType(type: String?): ErrorType? = fromFieldType(type)
    }
}
