/*
 * Line background span that fills a square-cornered rectangle in color behind each line's measured
 * text, widened by paddingPx on both sides. It restores the paint's colour afterwards so the text
 * keeps its own.
 */
package textspan

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.LineBackgroundSpan
import kotlin.math.roundToInt

class ColorSpan(private val color: Int) : LineBackgroundSpan {
    /**
     * Four density-independent pixels: at 480 dpi this is 4 × 3 = 12 px.
     */
    private val paddingPx = Math.round(4 * (Resources.getSystem().getDisplayMetrics().densityDpi / 160f))

    override fun drawBackground(
        canvas: Canvas,
        paint: Paint,
        left: Int,
        right: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        lnum: Int,
    ) {
        val textWidth = paint.measureText(text, start, end).roundToInt()
        val originalColor = paint.color
        // With right 300 and a text width of 100, leftPos is 100, so the box starts at left plus
        // 100 minus the padding.
        val leftPos = (right - textWidth) / 2
        val rectF = RectF()
        rectF.set((left + leftPos - paddingPx).toFloat(), top.toFloat(), (left + leftPos + textWidth + paddingPx).toFloat(), bottom.toFloat())
        paint.color = color
        canvas.drawRoundRect(rectF, 0f, 0f, paint)
        paint.color = originalColor
    }
}
