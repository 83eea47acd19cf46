package app.ui.compose4

/**
 * The style of the rows of a skeleton table (DEFAULT when the server names none).
 * Server blocks name it by [value]; only the kinds the code names are listed.
 */
enum class DsCellStyle(val value: String) {
    DEFAULT("default"),
    COMPACT("compact"),
}
