/*
 * Works out where a flow layout must wrap and builds the overflow item shown when it does.
 * computeWrap reads packed size pairs for the bounds and the current run, checks the line limit
 * and the space left, and asks styles for an overflow size when one applies. When a wrap is forced
 * it calls itself once for a fresh line to learn whether the next line would also wrap.
 * createPlaceable then takes that WrapInfo and, for overflow types 2 and 3, builds a ChatViewModel
 * from the primary or secondary element and records whether it still fits.
 */
package app.ui.layout2

import androidx.compose.ui.layout.Placeable as DrawItem
import androidx.compose.ui.layout.Measurable as DrawElement
import kotlin.NoWhenBranchMatchedException
import kotlin.math.max

internal class FlowLayoutMeasurer(
    private val maxLines: Int,
    private val styles: DetailsBase,
    private val constraints: Long,
    private val minWidth: Int,
    private val spacing: Int
) {

    // Sizes are packed into a Long: the high 32 bits hold the first value, the low 32 bits the second.
    fun computeWrap(
        usePrimary: Boolean,
        line: Int,
        bounds: Long,
        currentRun: PackedInts?,
        flatIndex: Int,
        currentWidth: Int,
        currentHeight: Int,
        forWrapInfo: Boolean,
        inNextLine: Boolean,
    ): WrapInfo {
        // newWidth is used only as the running width passed to the fresh-line call below.
        val newWidth = currentWidth + currentHeight
        // Without a current run there is nothing to measure, so the result is a full wrap.
        if (currentRun == null) return WrapInfo(true, true)

        // Int.MAX_VALUE falls through to a full wrap, which also keeps flatIndex + 1 from
        // overflowing.
        if (flatIndex < Int.MAX_VALUE) {
            val runSize = currentRun.packedValue
            // Compares the second packed values; e.g. bounds (100, 50) and run (30, 20) leave 30,
            // so checking continues, while a run needing more than bounds holds wraps at once.
            if ((bounds and 0xffffffffL).toInt() - (runSize and 0xffffffffL).toInt() >= 0) {

                // On any line but the first, wrapping is forced once the line limit is reached or
                // the run's first value exceeds the room in bounds.
                if (line != 0 &&
                    (line >= maxLines || (bounds shr 32).toInt() - (runSize shr 32).toInt() < 0)
                ) {
                    // A call already made to look ahead stops here rather than recursing again.
                    if (forWrapInfo) {
                        return WrapInfo(true, true)
                    }

                    val nextLineInfo = computeWrap(
                        usePrimary,
                        0,
                        PackedInts.pack(
                            ConstraintUtils.maxWidth(constraints),
                            (bounds and 0xffffffffL).toInt() - spacing - currentHeight
                        ),
                        PackedInts(PackedInts.pack((runSize shr 32).toInt() - minWidth, (runSize and 0xffffffffL).toInt())),
                        flatIndex + 1,
                        newWidth,
                        0,
                        forWrapInfo = true,
                        inNextLine = false
                    )
                    return WrapInfo(true, nextLineInfo.wrapAfterInAnyLine)
                }

                val runHeight = (runSize and 0xffffffffL).toInt()
                // E.g. currentHeight 10, runHeight 20 and currentWidth 5 give 25.
                val nextTotalHeight = max(currentHeight, runHeight) + currentWidth
                // During a next-line look-ahead no overflow is requested, which ends the recursion
                // there; the call depth stays at most two levels below the top.
                val overflow = if (inNextLine) null else styles.overflowSize(flatIndex, nextTotalHeight, usePrimary)
                // An overflow item forces a wrap when no further line is allowed or the run,
                // minWidth and the overflow's first value together exceed the room in bounds.
                if (overflow != null &&
                    (line + 1 >= maxLines ||
                            (bounds shr 32).toInt() - (runSize shr 32).toInt() - minWidth - (overflow.packedValue shr 32).toInt() < 0)
                ) {
                    if (inNextLine) {
                        return WrapInfo(true, true)
                    }

                    // Checks whether the overflow item itself would wrap on a fresh line, using
                    // the secondary variant and inNextLine set.
                    val b = computeWrap(
                        usePrimary = false,
                        line = 0,
                        PackedInts.pack(
                            ConstraintUtils.maxWidth(constraints),
                            (bounds and 0xffffffffL).toInt() - spacing - max(currentHeight, runHeight)
                        ),
                        overflow,
                        flatIndex + 1,
                        nextTotalHeight,
                        0,
                        forWrapInfo = true,
                        inNextLine = true,
                    )
                    // Both fields take the look-ahead's wrapAfterInAnyLine result.
                    return WrapInfo(b.wrapAfterInAnyLine, b.wrapAfterInAnyLine)
                }

                // The run fits with no overflow to consider.
                return WrapInfo(false, false)
            }
        }

        return WrapInfo(true, true)
    }

    /**
     * Returns null when no wrap applies, for overflow types 0 and 1, or when no element is chosen;
     * a size of null next to an element throws through the !! below. E.g. showLimited 0,
     * constraintsMaxWidth 2, maxLines 3, currentHeight 40 and a placeable first value of 30 leave
     * canFit true.
     */
    fun createPlaceable(
        currentFlow: WrapInfo,
        forWrapInfo: Boolean,
        showLimited: Int,
        line: Int,
        currentHeight: Int,
        constraintsMaxWidth: Int
    ): ChatViewModel? {
        if (!currentFlow.wrapAfterInAnyLine) return null

        // Any overflowType other than 0 to 3 throws NoWhenBranchMatchedException.
        var placeable = when (styles.overflowType) {
            0, 1 -> null

            2, 3 -> {
                val elements: DrawElement?
                val fullSizes: PackedInts?
                val itemSize: DrawItem
                if (forWrapInfo) {
                    elements = styles.primaryElement
                    fullSizes = styles.primarySize
                    itemSize = styles.primaryItem
                } else {
                    // The secondary element is used only when showLimited is at least -1 and line
                    // is not negative.
                    elements = if (showLimited >= -1 && line >= 0) styles.secondaryElement else null
                    fullSizes = styles.secondarySize
                    itemSize = styles.secondaryItem
                }
                if (elements != null) {
                    ChatViewModel(
                        elements,
                        itemSize,
                        fullSizes!!.packedValue
                    )
                } else null
            }

            else -> throw NoWhenBranchMatchedException()
        } ?: return null

        // whether the placeable still fits within the available size and line limit
        placeable.canFit = !(
                showLimited < 0 ||
                        constraintsMaxWidth != 0 &&
                        (currentHeight - (placeable.size shr 32).toInt() < 0 ||
                                constraintsMaxWidth >= this.maxLines)
                )

        return placeable
    }

}
