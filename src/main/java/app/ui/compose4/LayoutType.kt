package app.ui.compose4

/**
 * How a skeleton chip group lays out its chips (DEFAULT when the server names none).
 * Server blocks name it by [value]; only the kinds the code names are listed.
 */
enum class LayoutType(val value: String) {
    DEFAULT("default"),
    SCROLL("scroll"),
}
