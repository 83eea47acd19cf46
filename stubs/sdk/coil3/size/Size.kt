// Stand-in for Coil 3's size types (coil3.size), which no registry here serves: the size a request
// wants, how an image is fitted into it (Scale) and whether it may come out smaller (Precision).
package coil3.size

/**
 * A size in pixels; a side of [UNDEFINED] (0 or less) takes the image's own side. [ORIGINAL] is the
 * image's own size.
 */
data class Size(val width: Int, val height: Int) {
    val isOriginal: Boolean get() = width <= UNDEFINED && height <= UNDEFINED

    companion object {
        const val UNDEFINED = 0

        @JvmField
        val ORIGINAL = Size(UNDEFINED, UNDEFINED)
    }
}

/** FILL: the image covers the whole size (one side may overflow); FIT: the whole image fits inside. */
enum class Scale { FILL, FIT }

/** EXACT: decoded at the size asked; INEXACT: may stay smaller than it, never upscaled. */
enum class Precision { EXACT, INEXACT }
