package app.account.model2

/**
 * How a link cell is reported to analytics, parsed from the server's analyticsType code; a code it
 * does not know is NONE. Parcelled by name.
 */
enum class AnalyticsType(val code: String) {
    NONE("NONE");

    companion object {
        @JvmStatic
        fun fromValue(value: String?): AnalyticsType = entries.firstOrNull { it.code == value } ?: NONE
    }
}
