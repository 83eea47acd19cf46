package app.ui.compose4

/**
 * The orientation of a skeleton product card (VERTICAL when the server names none).
 * Server blocks name it by [value]; only the kinds the code names are listed.
 */
enum class ProductCardType(val value: String) {
    VERTICAL("vertical"),
}
