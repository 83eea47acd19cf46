package app.widget2

/**
 * Kind of a widget block, by its lowercase wire value; it selects which content the block holds.
 */
enum class WidgetType(val value: String) {
    TEXT("text"),
    BUTTON("button"),
    LINK("link"),
}
