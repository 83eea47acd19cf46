/*
 * Describes one path item: name, path data, a type code, fill and stroke brushes with fill opacity
 * and stroke width, miter limit, cap, join, dash offset and a trim start, end and offset. Equality
 * and hashing both use all fourteen fields.
 */
package app.graphics

import androidx.compose.ui.graphics.Brush as PaintSource

class StrokeItem(
    val name: String,
    val data: List<*>,
    val type: Int,
    val fill: PaintSource?,
    val fillOpacity: Float,
    val stroke: PaintSource?,
    val strokeWidth: Float,
    val miterLimit: Float,
    val lineCap: Int,
    val lineJoin: Int,
    val dashOffset: Float,
    val trimStart: Float,
    val trimEnd: Float,
    val trimOffset: Float
) : AccountViewModel() {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            // Compares runtime classes, so once this check passes the cast on the next line cannot
            // fail.
            other == null || this.javaClass != other.javaClass -> false
            name != (other as StrokeItem).name -> false
            fill != other.fill -> false
            fillOpacity != other.fillOpacity -> false
            stroke != other.stroke -> false
            strokeWidth != other.strokeWidth -> false
            miterLimit != other.miterLimit -> false
            // Cap and join are the stroke cap and join values, compared by value.
            lineCap != other.lineCap -> false
            lineJoin != other.lineJoin -> false
            dashOffset != other.dashOffset -> false
            trimStart != other.trimStart -> false
            trimEnd != other.trimEnd -> false
            trimOffset != other.trimOffset -> false
            type != other.type -> false
            // Path data is compared last, through List equals, which checks elements in order.
            data != other.data -> false
            else -> true
        }
    }

    /**
     * The hash order differs from the equals order, but each of the fourteen fields is used once;
     * a null fill or stroke adds 0, and each step multiplies the running total by 31.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + (fill?.hashCode() ?: 0)
        result = 31 * result + fillOpacity.hashCode()
        result = 31 * result + (stroke?.hashCode() ?: 0)
        result = 31 * result + strokeWidth.hashCode()
        result = 31 * result + miterLimit.hashCode()
        result = 31 * result + lineCap.hashCode()
        result = 31 * result + lineJoin.hashCode()
        result = 31 * result + dashOffset.hashCode()
        result = 31 * result + trimStart.hashCode()
        result = 31 * result + trimEnd.hashCode()
        result = 31 * result + trimOffset.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }
}
