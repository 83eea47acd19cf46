package app.ui.layout2

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable

/**
 * The overflow settings and measured overflow items a flow layout hands to [FlowLayoutMeasurer].
 * [overflowType]: 0 and 1 show no overflow item, 2 shows the primary item when more items
 * follow, 3 also shows the secondary item after the last line when at least
 * [minLinesForSecondary] lines and [minCrossSizeForSecondary] of cross size are shown.
 * The primary/secondary elements, sizes and placeables are set once they are measured.
 * The constructor (and the secondary-item thresholds with their 0 defaults) is chosen: no caller
 * builds one yet; the members are those FlowLayoutMeasurer reads.
 */
internal class DetailsBase(
    val overflowType: Int,
    private val minLinesForSecondary: Int = 0,
    private val minCrossSizeForSecondary: Int = 0,
) {
    var primaryElement: Measurable? = null
    var primarySize: PackedInts? = null
    lateinit var primaryItem: Placeable

    var secondaryElement: Measurable? = null
    var secondarySize: PackedInts? = null
    lateinit var secondaryItem: Placeable

    /**
     * The size of the overflow item to reserve after line [lineIndex] with [totalCrossSize] used so
     * far: the primary item's while items follow ([hasNext]), else the secondary item's when type 3
     * shows it there; null when no overflow item goes there.
     */
    fun overflowSize(lineIndex: Int, totalCrossSize: Int, hasNext: Boolean): PackedInts? =
        when (overflowType) {
            2 -> if (hasNext) primarySize else null
            3 -> when {
                hasNext -> primarySize
                lineIndex + 1 < minLinesForSecondary || totalCrossSize < minCrossSizeForSecondary -> null
                else -> secondarySize
            }
            else -> null
        }
}
