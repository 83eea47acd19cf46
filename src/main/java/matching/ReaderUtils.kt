package matching

/**
 * Url matching of the mini-app route rules: the first of the regular-expression [patterns] that
 * the whole [url] matches, or null when none does.
 */
object ReaderUtils {
    fun findMatch(url: String, patterns: List<String>): String? =
        patterns.firstOrNull { Regex(it).matches(url) }
}
