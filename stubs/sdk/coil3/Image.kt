// Stand-in for Coil 3's image type (coil3.Image), which no registry here serves (Coil 3's graph needs
// a skiko build that is not served): just what the app's decoder and memory cache use. An image is
// an Android drawable with its size in bytes.
package coil3

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

interface Image {
    /** Bytes the image holds in memory (what a memory cache counts). */
    val size: Long
    val width: Int
    val height: Int
    /** Whether the image may be shown by several targets at once. */
    val shareable: Boolean
}

/** An [Image] over a drawable: a bitmap drawable counts its bitmap's bytes, others 4 bytes a pixel. */
class DrawableImage(val drawable: Drawable, override val shareable: Boolean) : Image {
    override val size: Long
        get() = if (drawable is BitmapDrawable) {
            drawable.bitmap.allocationByteCount.toLong()
        } else {
            4L * width.coerceAtLeast(0) * height.coerceAtLeast(0)
        }
    override val width: Int get() = drawable.intrinsicWidth
    override val height: Int get() = drawable.intrinsicHeight
}

/** The drawable as an [Image]; a bitmap drawable's bitmap can be shared. */
fun Drawable.asImage(shareable: Boolean = this is BitmapDrawable): Image = DrawableImage(this, shareable)
