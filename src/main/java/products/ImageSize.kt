package products

/** The side of a product's square image (AppUtilsCompose.productImage), in dp. */
enum class ImageSize(val sideLength: Float) {
    XXS(48f), // chosen: productThumbnail draws the same teaser thumbnail (with the EXTRA_SMALL/GRAY/TEASER counter) 48 dp square
}
