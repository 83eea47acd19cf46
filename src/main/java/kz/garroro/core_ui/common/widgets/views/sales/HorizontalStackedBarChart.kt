/*
 * Draws one horizontal bar split into coloured segments laid end to end from the left edge, one
 * per BarData entry. Assigning barDataList triggers a redraw, and onDraw walks the list in order,
 * sizing each segment from its value and rounding only the outer ends of the whole bar.
 */
package kz.garroro.core_ui.common.widgets.views.sales

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.ui.list3.BarData

class HorizontalStackedBarChart(
    context: Context, attrs: AttributeSet?
) : View(context, attrs, 0)
{
    private val barPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val barRect by lazy { RectF() }
    private val path by lazy { Path() }
    private val cornerRadius: Float = 40f
    var barDataList: List<BarData> = listOf()
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var left = 0F
        barDataList.forEachIndexed { index, data ->
            val top = 0f
            val height = height.toFloat()
            // value is used as a fraction of the width minus 20 px; with width 220 and values 0.5
            // and 0.25 the segments span 0–100 and 100–150, and values summing below 1 leave the
            // rest of the view empty.
            val barWidth = (width - 20).toFloat() * data.value
            barPaint.color = data.color
            barRect.set(left, top, left + barWidth, height)
            when {
                barDataList.size == 1 -> {
                    val radii = floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                        cornerRadius, cornerRadius, cornerRadius, cornerRadius)
                    path.reset()
                    path.addRoundRect(barRect, radii, Path.Direction.CW)
                    canvas.drawPath(path, barPaint)
                }
                // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left,
                // so the first segment rounds its left corners and the last segment, in the next
                // branch, its right ones.
                index == 0 && barDataList.size > 1 -> {
                    val radii = floatArrayOf(cornerRadius, cornerRadius, 0f, 0f, 0f, 0f, cornerRadius, cornerRadius)
                    path.reset()
                    path.addRoundRect(barRect, radii, Path.Direction.CW)
                    canvas.drawPath(path, barPaint)
                }
                index == barDataList.size - 1 && barDataList.size > 1 -> {
                    val radii = floatArrayOf(0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f)
                    path.reset()
                    path.addRoundRect(barRect, radii, Path.Direction.CW)
                    canvas.drawPath(path, barPaint)
                }
                else -> {
                    // Middle segments are plain rectangles so that adjoining edges meet square.
                    canvas.drawRect(left, top, left + barWidth, top + height, barPaint)
                }
            }
            left += barWidth
        }
    }
}
