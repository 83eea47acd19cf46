package format

/** Messages that end in a number, as the view-type checks build them. */
object Formats {
    /** [prefix] followed by [value]: withPrefix(5, "Unknown view type: ") gives "Unknown view type: 5". */
    @JvmStatic
    fun withPrefix(value: Int, prefix: String): String = prefix + value
}
