package ui.product

/**
 * The size of a product card's image ([ProductCardUiModel.size]); parcels carry it by name.
 */
enum class ParcelableStatus {
    XS,
}
