/*
 * Draws an ImageBitmap scaled to the current draw area as a PainterResource. The constructor
 * checks the packed source size against the bitmap's dimensions. PainterResource.draw hands alpha
 * and color filter to this class's hooks, which store them and report them as handled. onDraw then
 * passes them, with filterQuality, to DrawContext.drawImage. Equality, hashing and toString treat
 * the source offset as fixed at zero, and they leave out alpha and colorFilter.
 */
package graphics.painter

import drawing.DrawContext
import geometry.ShaderSize
import graphics.AlphaColor
import graphics.ColorFilter
import graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import packing.HtmlFormatter
import unit.OffsetValue
import unit.SizeValue

/**
 * A [PainterResource] that draws an image bitmap.
 */
class BitmapPainter(
    /**
     * The [ImageBitmap] to draw.
     */
    val image: ImageBitmap,
    /**
     * The pixel dimensions of the image to be drawn, packed as width in the upper
     * and height in the lower 32 bits. The pixel dimensions should be less than or
     * equal to the image's width and height.
     */
    val srcSize: Long
) : PainterResource() {

    var alpha: Float = 1.0f

    var colorFilter: ColorFilter? = null

    val pixelSize: Long

    var filterQuality: Int = 1

    init {
        // For example, srcSize (100L shl 32) or 50L unpacks to width 100 and height 50. A half
        // whose top bit is set becomes negative after toInt and is rejected.
        val width = (srcSize shr 32).toInt()
        val height = (srcSize and 0xffffffffL).toInt()
        if (width < 0 || height < 0 ||
            width > image.bitmap.width || height > image.bitmap.height
        ) {
            // Reaching this line also means the painter is never constructed, so pixelSize always
            // holds a size that fits the bitmap.
            throw IllegalArgumentException("Failed requirement.")
        }
        pixelSize = srcSize
    }

    /**
     * Returning true tells PainterResource.draw that alpha is handled here, so the base class sets
     * no paint alpha and no layer for it.
     */
    override fun onApplyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun onApplyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false

        if (image != other.image) return false
        if (!OffsetValue.areEqual(0L, 0L)) return false
        if (!SizeValue.areEqual(srcSize, other.srcSize)) return false
        if (!AlphaColor.filterQualityEquals(filterQuality, other.filterQuality)) return false

        return true
    }

    override fun hashCode(): Int {
        // This evaluates to ((image.hashCode() * 31 + 0L.hashCode()) * 31 + srcSize.hashCode()) *
        // 31 + filterQuality, and it uses the same fields that equals compares.
        val result = (srcSize.hashCode() + (0L.hashCode() + image.hashCode() * 31) * 31) * 31
        return filterQuality.hashCode() + result
    }

    override fun getIntrinsicSize(): Long = HtmlFormatter.toSize(pixelSize)

    override fun onDraw(drawScope: DrawScope) {
        val widthF = ShaderSize.width(drawScope.drawContext.size())
        val heightF = ShaderSize.height(drawScope.drawContext.size())
        // The float draw area is rounded to whole pixels for the destination size; for example,
        // 99.6 by 50.4 becomes 100 by 50.
        val width = Math.round(widthF)
        val height = Math.round(heightF)

        DrawContext.drawImage(
            drawScope, image, srcSize, HtmlFormatter.sizeOf(width, height),
            alpha, colorFilter, filterQuality, 328
        )
    }

    override fun toString(): String {
        return "BitmapPainter(" +
            "image=$image, " +
            "srcOffset=${OffsetValue.asString(0L)}, " +
            "srcSize=${SizeValue.asString(srcSize)}, " +
            "filterQuality=${AlphaColor.filterQualityName(filterQuality)}" +
            ")"
    }
}
