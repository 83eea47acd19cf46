package image

/**
 * How [ImageModel]'s loaded image is scaled: showCoilImage maps the ordinals, in this order, to
 * ContentScale's Crop, Fit, FillHeight, FillWidth, Inside, None and FillBounds.
 */
enum class ImageScaleType {
    CROP,
    FIT,
    FILL_HEIGHT,
    FILL_WIDTH,
    INSIDE,
    NONE,
    FILL_BOUNDS,
}
