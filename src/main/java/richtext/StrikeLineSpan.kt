package richtext

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Paint.FontMetricsInt
import android.text.style.ReplacementSpan

/**
 * Draws a horizontal line across the full width of the canvas
 */
class StrikeLineSpan : ReplacementSpan() {

    /**
     * Draw the span
     */
    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        //set the paint to draw strokes
        paint.style = Paint.Style.STROKE
        // The style and width are set on the shared paint and are not reset after drawing.
        paint.strokeWidth = 5f

        //draw a line at the middle of the top and bottom parameters
        val lineY = ((top + bottom) / 2).toFloat()
        // The line spans the whole canvas from x 0, not just the span's own place.
        canvas.drawLine(
            0f, lineY, canvas.width.toFloat(), lineY, paint
        )
    }

    /**
     * Get the size of the span
     */
    override fun getSize(
        paint: Paint, text: CharSequence?, start: Int, end: Int, fm: FontMetricsInt?
    ): Int {
        // Taking no width keeps the covered dash from being drawn or moving other text.
        return 0
    }
}
