package app.blocks3

/**
 * Font style of a backdrop text or button, matched exactly against the block's "fontStyle" (or
 * "type") string; an unmatched value falls back to Regular.
 */
enum class FontStyle(val value: String) {
    Regular("regular")
}
