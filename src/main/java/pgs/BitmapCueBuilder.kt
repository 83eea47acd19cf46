package pgs

import androidx.media3.common.util.ParsableByteArray

/**
 * The state of one PGS display set while its sections are read: the presentation plane's size,
 * the bitmap's position and size on it, its run-length encoded data, and the palette (256 ARGB
 * colours) with whether a palette section has been seen.
 */
class BitmapCueBuilder {
    @JvmField
    val bitmapData = ParsableByteArray()

    @JvmField
    val colors = IntArray(256)

    @JvmField
    var colorsSet = false

    @JvmField
    var planeWidth = 0

    @JvmField
    var planeHeight = 0

    @JvmField
    var bitmapX = 0

    @JvmField
    var bitmapY = 0

    @JvmField
    var bitmapWidth = 0

    @JvmField
    var bitmapHeight = 0
}
