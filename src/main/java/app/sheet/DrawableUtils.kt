@file:JvmName("DrawableUtils")

package app.sheet

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import kotlin.math.roundToInt

/**
 * The drawable-to-bitmap conversion that R8 merged into ActionHandler (Coil's DrawableUtils.convertToBitmap:
 * size resolved against the scale and limits, hardware configs drawn as ARGB_8888), split out as it
 * stood there. No project file calls it, and it stands on Coil's size helpers that are not built.
 */
fun Drawable.toBitmap(
    config: Bitmap.Config?,
    size: ScaleType,
    scale: DimensionLimits,
    copyDrawable: Boolean,
): Bitmap {
    // A BitmapDrawable's own bitmap is reused only when its config matches the target config,
    // where a null or hardware config means ARGB_8888.
    if (this is BitmapDrawable) {
        if (bitmap.config == (
                if (config == null || config.isHardwareConfig()) {
                    Bitmap.Config.ARGB_8888
                } else {
                    config
                }
            )
        ) {
            // With copyDrawable set, the matching bitmap is returned at its current size, whatever
            // size and scale ask for.
            if (copyDrawable) {
                return bitmap
            }
            // Packed the same way as below: width in the high 32 bits, height in the low 32 bits.
            val sourceSize =
                BadgeConverter.resolveConstraints(bitmap.width, bitmap.height, size, scale, ScaleType.ORIGINAL)
            // The source bitmap is reused only when no scaling at all is needed, an exact 1.0.
            if (BadgeConverter.computeScale(
                    bitmap.width,
                    bitmap.height,
                    (sourceSize shr 32).toInt(),
                    (sourceSize and 0xffffffffL).toInt(),
                    scale,
                ) == 1.0
            ) {
                return bitmap
            }
        }
    }

    val drawable = mutate()
    // A non-positive intrinsic size falls back to 512 px per side.
    val intrinsicWidth =
        drawable.widthPx.takeIf { it > 0 } ?: 512
    val intrinsicHeight =
        drawable.heightPx.takeIf { it > 0 } ?: 512
    // Target size packed as width in the high 32 bits and height in the low 32 bits
    val constraints =
        BadgeConverter.resolveConstraints(intrinsicWidth, intrinsicHeight, size, scale, ScaleType.ORIGINAL)
    val multiplier = BadgeConverter.computeScale(
        intrinsicWidth,
        intrinsicHeight,
        (constraints shr 32).toInt(),
        (constraints and 0xffffffffL).toInt(),
        scale,
    )
    // For example, a 100x50 drawable with a multiplier of 2.0 gives a 200x100 bitmap.
    val resolvedWidth = (intrinsicWidth * multiplier).roundToInt()
    val resolvedHeight = (multiplier * intrinsicHeight).roundToInt()
    val bitmap =
        Bitmap.createBitmap(
            resolvedWidth,
            resolvedHeight,
            if (config != null) {
                // A Canvas cannot draw into a hardware bitmap, so ARGB_8888 is used instead.
                if (config.isHardwareConfig()) Bitmap.Config.ARGB_8888 else config
            } else {
                Bitmap.Config.ARGB_8888
            },
        )
    // getBounds may return the drawable's own Rect, which setBounds overwrites, so the four edges
    // are copied out first.
    val tempBounds = drawable.bounds
    val left = tempBounds.left
    val top = tempBounds.top
    val right = tempBounds.right
    val bottom = tempBounds.bottom
    drawable.setBounds(0, 0, resolvedWidth, resolvedHeight)
    drawable.draw(Canvas(bitmap))
    // Restores the caller's bounds, which drawing at 0,0 and the bitmap size would otherwise leave
    // changed.
    drawable.setBounds(left, top, right, bottom)
    return bitmap
}
