package app.ui.compose4

/**
 * The illustration a skeleton illustration cell (and the DS cells' status icon) draws.
 * Server blocks name it by [value]; only the kinds the code names are listed.
 */
enum class IllustrationType(val value: String) {
    DIM_ICONS("dim_icons"),
    PRODUCT_BADGES("product_badges"),
}
