package options

/**
 * Options of one image load, filled in by BundleUtils.applyImageOptions (which overwrites every
 * field on each call): the loading placeholder and error image, the file types, the success tint
 * and color filter, crossfade, and whether the previous image is cleared first.
 */
class ImageOptions {
    var imgLoading: String? = null
    var affectedFileType: String? = null
    var fileType: String? = null
    var imgError: Int? = null
    var successColor: Int? = null
    var colorFilter: (() -> Unit)? = null
    var crossfadeAnimation: Boolean = false
    var clear: Boolean = false
}
