package app.blocks3

/**
 * The kind of a bottom-sheet widget, matched against the widget's lowercased "type". The first five
 * keep ComponentParser's order (it picks the parser by ordinal); NOTICE is the notice block the
 * older route mapper reads.
 */
enum class BackdropType(val value: String) {
    TEXT("text"),
    REFERENCE("reference"),
    BUTTON("button"),
    IMAGE("image"),
    BUTTON_LIST("button_list"),
    NOTICE("notice");

    /** The value under the name the route mapper compares. */
    val code: String get() = value
}
