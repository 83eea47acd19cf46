package products

/** The side of a product's square image (AppUtilsCompose.productImage), in dp. */
enum class ImageSize(val sideLength: Float) {
    XXS(40f),
}
