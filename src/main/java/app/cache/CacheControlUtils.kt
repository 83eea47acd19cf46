package app.cache

/**
 * Helpers of the Cache-Control parser (AnalyticsHelper.parseCacheControl).
 */
object CacheControlUtils {

    /**
     * A directive's delta-seconds [parameter] as a non-negative Int: values past Int.MAX_VALUE are
     * capped to it, negative ones become 0, and a missing or non-numeric one gives [defaultValue].
     */
    @JvmStatic
    fun parseDeltaSeconds(defaultValue: Int, parameter: String?): Int {
        val value = parameter?.toLongOrNull() ?: return defaultValue
        return when {
            value > Int.MAX_VALUE -> Int.MAX_VALUE
            value < 0 -> 0
            else -> value.toInt()
        }
    }
}
