package app.ui.compose4

/**
 * The layout of a skeleton button bar (SINGLE when the server names none).
 * Server blocks name it by [value]; only the kinds the code names are listed.
 */
enum class ButtonBarType(val value: String) {
    SINGLE("single"),
}
