package image

/**
 * An image app.image3.BundleUtils.showCoilImage draws: its [source] is what Coil loads (a URL or a
 * drawable), [errorIcon] the drawable shown (tinted with the colour resource [errorIconTint]) when
 * loading fails, 0 for none; [contentDescription] is spoken for both, [scaleType] scales the loaded
 * image. The constructor's order is the one its callers pass (source; source, errorIcon; source,
 * errorIcon, errorIconTint).
 */
data class ImageModel(
    val source: Any?,
    val errorIcon: Int = 0,
    val errorIconTint: Int = 0,
    val contentDescription: String? = null,
    val scaleType: ImageScaleType = ImageScaleType.FIT,
)
