package cleanup

/**
 * What a clearing of the app's data removes: caches, the signed-in user's data, all data, or only
 * the session's (after a change of language, keeping the image cache); the "_V2" kinds are the
 * newer server actions for the first three. Cleaners switch on the ordinal.
 */
enum class ClearAppType {
    CLEAR_CACHE,
    CLEAR_AUTH,
    CLEAR_DATA,
    CLEAR_LOCALE_CHANGE,
    CLEAR_CACHE_V2,
    CLEAR_AUTH_V2,
    CLEAR_DATA_V2;

    companion object {
        /** The kind an error or action code names; null for a code that names none. */
        @JvmStatic
        fun from(code: String?): ClearAppType? = entries.find { it.name == code }
    }
}
