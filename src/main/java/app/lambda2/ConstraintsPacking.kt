@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.lambda2

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.ui.internal.throwIllegalArgumentException
import kotlin.math.min
import androidx.compose.ui.util.packInts
import androidx.compose.ui.unit.Constraints

// Compose UI's packed Constraints (packing, checks, offsets, coercion), copies of the library's internals moved out of BadgeConverter: no project file calls them.

// Packs the four bounds into one Long; the bit widths depend on the larger of the width and height values.
fun packConstraints(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
    // An unbounded max is sized by its min instead, so bounds like 0..Int.MAX_VALUE still get the
    // smallest field.
    val heightBits = if (maxHeight == Int.MAX_VALUE) minHeight else maxHeight
    val heightBitsSize = bitsNeededForSize(heightBits)
    val widthBits = if (maxWidth == Int.MAX_VALUE) minWidth else maxWidth
    val widthBitsSize = bitsNeededForSize(widthBits)

    // bitsNeededForSize returns 255 for sizes of 262143 or more, so any such size fails here as
    // well as any pair that needs more than 31 bits together.
    if (heightBitsSize + widthBitsSize > 31) {
        throw IllegalArgumentException(
                "Can't represent a width of $widthBits and height of $heightBits in Constraints"
        )
    }

    // Adding 1 makes Int.MAX_VALUE overflow to Int.MIN_VALUE, and the maxOf turns that into 0. So
    // 0 stores an unbounded max, and a finite max n is stored as n + 1.
    val compactWidth = maxOf(maxWidth + 1, 0)
    val compactHeight = maxOf(maxHeight + 1, 0)
    // The else branch is never reached with 255, because the check above has already thrown.
    val widthIndex =
            when (widthBitsSize) {
                13 -> 0
                15 -> 1
                16 -> 2
                18 -> 3
                else -> 0
            }
    // Maps index 0, 1, 2, 3 to shift 0, 2, 3, 5. For example, index 2 gives 1 * 3 + 0 = 3.
    val heightShift = ((widthIndex and 2) shr 1) * 3 + ((widthIndex and 1) shl 1)

    return (compactWidth.toLong() shl 33) or
            (widthIndex.toLong() or (minWidth.toLong() shl 2)) or
            (minHeight.toLong() shl (heightShift + 15)) or
            (compactHeight.toLong() shl (heightShift + 46))
}

fun createConstraints(
    minWidth: Int,
    maxWidth: Int,
    minHeight: Int,
    maxHeight: Int
): Long {

    // The checks require max ≥ min on both axes and non-negative mins. A zero size is allowed.
    if (maxWidth < minWidth) {
        throwIllegalArgumentException("maxWidth($maxWidth) must be >= than minWidth($minWidth)")
        throw NullPointerException()
    }
    if (maxHeight < minHeight) {
        throwIllegalArgumentException("maxHeight($maxHeight) must be >= than minHeight($minHeight)")
        throw NullPointerException()
    }
    if (!(minWidth >= 0 && minHeight >= 0)) {
        throwIllegalArgumentException("minWidth($minWidth) and minHeight($minHeight) must be >= 0")
        throw NullPointerException()
    }
    return packConstraints(minWidth, maxWidth, minHeight, maxHeight)
}

fun offsetConstraints(horizontal: Int, vertical: Int, constraints: Long): Long {
    val minWidth = Constraints(constraints).minWidth
    val inputMinWidth = minWidth + horizontal
    // Negative results are clamped to 0. For example, width 10..100 offset by −20 gives 0..80.
    val newMinWidth = if (inputMinWidth < 0) 0 else inputMinWidth
    val maxWidth =
            Constraints(constraints).maxWidth.let {
                // An unbounded max stays unbounded instead of being shifted.
                if (it == Int.MAX_VALUE) it else it + horizontal
            }

    val newMaxWidth = if (maxWidth < 0) 0 else maxWidth

    val minHeight = Constraints(constraints).minHeight
    val inputMinHeight = minHeight + vertical
    val newMinHeight = if (inputMinHeight < 0) 0 else inputMinHeight
    val maxHeight =
            Constraints(constraints).maxHeight.let {
                if (it == Int.MAX_VALUE) it else it + vertical
            }

    val newMaxHeight = if (maxHeight < 0) 0 else maxHeight

    return createConstraints(newMinWidth, newMaxWidth, newMinHeight, newMaxHeight)
}

fun offsetConstraintsOrZero(
    horizontal: Int,
    vertical: Int,
    constraints: Long,
    flags: Int
): Long {
    // Flag bit 1 drops the horizontal offset and flag bit 2 drops the vertical one, each replaced
    // by 0.
    val inputHorizontal = if ((flags and 1) != 0) 0 else horizontal
    val inputVertical = if ((flags and 2) != 0) 0 else vertical
    return offsetConstraints(inputHorizontal, inputVertical, constraints)
}

fun createConstraintsMax(
    maxWidth: Int = Int.MAX_VALUE,
    maxHeight: Int = Int.MAX_VALUE
): Long {
    return createConstraints(
            0,
            maxWidth,
            0,
            maxHeight
    )
}

fun constrainBoth(outerConstraints: Long, innerConstraints: Long): Long {
    val minWidth = Constraints(outerConstraints).minWidth
    val maxWidth = Constraints(outerConstraints).maxWidth

    val minHeight = Constraints(outerConstraints).minHeight
    val maxHeight = Constraints(outerConstraints).maxHeight

    // Every inner bound is clamped into the outer range, so the result always fits the outer
    // constraints. For example, outer 0..100 with inner 50..200 gives 50..100.
    return createConstraints(
            Constraints(innerConstraints).minWidth.coerceIn(minWidth, maxWidth),
            Constraints(innerConstraints).maxWidth.coerceIn(minWidth, maxWidth),
            Constraints(innerConstraints).minHeight.coerceIn(minHeight, maxHeight),
            Constraints(innerConstraints).maxHeight.coerceIn(minHeight, maxHeight)
    )
}

fun coerceWidth(newWidth: Int, constraints: Long): Int {
    // coerceIn throws when min > max. Constraints built by createConstraints always keep min ≤
    // max.
    return newWidth.coerceIn(Constraints(constraints).minWidth, Constraints(constraints).maxWidth)
}

fun coerceHeight(newHeight: Int, constraints: Long): Int {
    return newHeight.coerceIn(Constraints(constraints).minHeight, Constraints(constraints).maxHeight)
}

fun clampOffset(source: Long, size: Long): Long {
    // The size packs the width in the high 32 bits and the height in the low 32 bits.
    val clampedX =
            (size shr 32).toInt().coerceIn(Constraints(source).minWidth, Constraints(source).maxWidth)
    val clampedY =
            (size and 0xFFFFFFFF).toInt().coerceIn(
                    Constraints(source).minHeight,
                    Constraints(source).maxHeight
            )
    return packInts(clampedX, clampedY)
}

/**
 * Returns the largest size the other dimension may take once this one has claimed its bits, which
 * is 2^(31 − bits) − 2. For example, a size below 8191 uses 13 bits, leaving 18 bits and a limit
 * of 262142.
 */
fun maxAllowedForSize(size: Int): Int {
    val maxValue: Int
    if (size < 8191) {
        maxValue = 262142
    } else if (size < 32767) {
        maxValue = 65534
    } else if (size < 65535) {
        maxValue = 32766
    } else {
        if (size >= 262143) {
            throw IllegalArgumentException("Can't represent a size of $size in Constraints")
        }
        maxValue = 8190
    }
    return maxValue
}

/**
 * The thresholds are 2^13−1, 2^15−1, 2^16−1 and 2^18−1. Each pair 13+18 and 15+16 sums to 31. The
 * value 255 is chosen so that any size at or above 262143 overflows that sum.
 */
fun bitsNeededForSize(size: Int): Int {
    return if (size < 8191) 13 else if (size < 32767) 15 else if (size < 65535) 16 else if (size < 262143) 18 else 255
}
