package products

import badges.BadgeModel

/**
 * A product tile (AppUtilsCompose.productTile, productImage, productInfo): its image (URL, size,
 * the overlay icons' URLs and the counter badge), the description line under it and the info
 * block (title, subtitle, discount, price with its note). The order and defaults are the ones
 * ComposeBlockLambda's call (image URL, size and badge given) needs.
 */
data class ProductData(
    val description: String? = null,
    val imageUrl: String?,
    val imageSize: ImageSize,
    val title: String? = null,
    val subtitle: String? = null,
    val discountPercent: Int? = null,
    val price: String? = null,
    val priceNote: String? = null,
    val overlays: List<String> = emptyList(),
    val badge: BadgeModel? = null,
    val oldPrice: String? = null, val installment: String? = null, // read by facecheck3.LambdaDispatcher kind 10 (the card's spoken description)
)
