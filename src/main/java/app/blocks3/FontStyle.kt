package app.blocks3

/**
 * Font style of a backdrop text or button, matched exactly against the block's "fontStyle" (or
 * "type") string; an unmatched value falls back to Regular.
 */
enum class FontStyle(val value: String) {
    Regular("regular"),

    /**
     * The bold weight PatternAdapter's text rows load their bold font for (as FontWeight.BOLD); its
     * string is the "bold" that the transfer steps' fontStyle pairs with "regular".
     */
    BOLD("bold")
}
