@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.lambda2

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import kotlin.math.min
import sizing.FitMode
import sizing.PixelDimension
import sizing.SizeDimension
import sizing.TargetSize

// Coil's target size resolution (pixel sizes, scale multiplier), copies of the library's internals moved out of BadgeConverter: no project file calls them.

fun resolveSize(width: Int, height: Int, size: TargetSize, fitMode: FitMode, maxSize: TargetSize): Long {
    var resolvedWidth = width
    var resolvedHeight = height
    // Any target other than the original size replaces the given width and height.
    if (size != TargetSize.original) {
        resolvedWidth = toPx(size.width, fitMode)
        resolvedHeight = toPx(size.height, fitMode)
    }
    val maxWidth = maxSize.width
    // The MIN/MAX markers from toPx are never capped, and only pixel limits apply.
    if (maxWidth is PixelDimension && resolvedWidth != Int.MIN_VALUE && resolvedWidth != Int.MAX_VALUE) {
        val px = maxWidth.px
        if (resolvedWidth > px) {
            resolvedWidth = px
        }
    }
    val maxHeight = maxSize.height
    if (maxHeight is PixelDimension && resolvedHeight != Int.MIN_VALUE && resolvedHeight != Int.MAX_VALUE) {
        val px = maxHeight.px
        if (resolvedHeight > px) {
            resolvedHeight = px
        }
    }
    // The width is in the high 32 bits and the height in the low 32 bits, masked to avoid sign
    // extension.
    return (resolvedHeight.toLong() and 0xffffffffL) or (resolvedWidth.toLong() shl 32)
}

fun scaleMultiplier(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, fitMode: FitMode): Double {
    val widthPercent = dstWidth.toDouble() / srcWidth
    val heightPercent = dstHeight.toDouble() / srcHeight
    // Ordinal 0 takes the larger ratio and ordinal 1 the smaller. For src 100×200 and dst 50×50,
    // that is 0.5 versus 0.25. A zero source size gives Infinity or NaN.
    return when (fitMode.ordinal) {
        0 -> Math.max(widthPercent, heightPercent)
        1 -> Math.min(widthPercent, heightPercent)
        else -> throw NoWhenBranchMatchedException()
    }
}

fun toPx(dimension: SizeDimension, fitMode: FitMode): Int {
    return if (dimension is PixelDimension) {
        dimension.px
    } else {
        // A non-pixel dimension becomes Int.MIN_VALUE for ordinal 0 or Int.MAX_VALUE for ordinal
        // 1, as a marker.
        when (fitMode.ordinal) {
            0 -> Int.MIN_VALUE
            1 -> Int.MAX_VALUE
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
