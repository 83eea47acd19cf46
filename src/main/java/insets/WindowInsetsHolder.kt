package insets

/**
 * Holds the last known system-bar insets of the window as (top, bottom) in pixels; null until
 * they are known (readers fall back to 0).
 */
object WindowInsetsHolder {
    @JvmStatic
    @Volatile
    var systemBars: Pair<Int, Int>? = null
}
