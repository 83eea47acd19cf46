package app.webconfig

import K1.ConstraintValues
import app.lambda2.BadgeConverter
import textfield2.MathUtils
import app.masking.ViewUtils

/**
 * The text-layout constraints role that R8 merged into ActionExecutor (Compose foundation's
 * final constraints for a text layout from the incoming constraints, soft wrap and overflow),
 * split out as it stood there. No file calls it, and it stands on copies of the Compose
 * constraint helpers that are not built, so it stays listed with them.
 */
object TextLayoutConstraints {
        @JvmStatic
        fun computeConstrainedSize(j: Long, softWrap: Boolean, overflow: Int, maxIntrinsicWidth: Float): Long {
            val i2 = Integer.MAX_VALUE
            var i5: Int
            // Without soft wrap and with overflow other than 2, or with an unbounded width, the
            // width may grow without limit.
            if (!softWrap && !ViewUtils.intsEqual(overflow, 2) || !ConstraintValues.hasBoundedWidth(j)) {
                i5 = Integer.MAX_VALUE
            } else {
                i5 = ConstraintValues.maxWidth(j)
            }
            // Example: bounds 0..500, softWrap true, intrinsic 120.3 gives ceil 121, within range,
            // so the width is 121. With min and max both 300, the width stays 300 whatever the
            // intrinsic width.
            if (ConstraintValues.minWidth(j) != i5) {
                i5 = MathUtils.ceilToInt(maxIntrinsicWidth).coerceIn(ConstraintValues.minWidth(j), i5)
            }
            val iH = ConstraintValues.maxHeight(j)
            // The minimum width is always 0; finite widths are capped at 262142, while MAX_VALUE
            // stays unbounded.
            val minWidth = Math.min(0, 262142)
            val maxWidth = if (i5 == Integer.MAX_VALUE) Integer.MAX_VALUE else Math.min(i5, 262142)
            // The height cap is derived from the chosen width, or from 0 when the width is
            // unbounded; a finite incoming max height narrows it further.
            val heightLimit = BadgeConverter.maxBitsForSize(if (maxWidth == Integer.MAX_VALUE) minWidth else maxWidth)
            val maxHeight = if (iH != Integer.MAX_VALUE) Math.min(heightLimit, iH) else i2
            val jMaxOf = BadgeConverter.createConstraints(minWidth, maxWidth, Math.min(heightLimit, 0), maxHeight)
            return jMaxOf
        }
}
