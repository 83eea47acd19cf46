/*
 * Replaces the marked text with a copy drawn in its own size, color and weight over a rounded
 * rectangle. getSize and draw both set the paint's text size before measuring, so the width
 * reserved in the line matches the width drawn: the text width plus the start and end padding.
 */
package richtext

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Paint.FontMetricsInt
import android.graphics.Typeface
import android.text.style.ReplacementSpan
import kotlin.math.roundToInt
import util.dpToPx

/**
 * A highlighter that applies rounded corners to its background
 */
class RoundedHighlightSpan(
    private val textSize: Float,
    private val textColor: Int,
    private val paddingStart: Int,
    private val paddingEnd: Int,
    private val backgroundColor: Int,
    private val cornerRadius: Float,
    private val typeface: Typeface
) : ReplacementSpan() {

    /**
     * The vertical padding for the text
     */
    private val verticalPadding = 4.dpToPx()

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
        if (text == null || text.isEmpty()) return
        paint.color = backgroundColor
        paint.isAntiAlias = true
        //update the text size
        paint.textSize = textSize
        paint.isFakeBoldText = typeface.isBold
        // The rectangle runs from the line's top to verticalPadding below the baseline y, and is
        // as wide as the measured text plus both paddings.
        canvas.drawRoundRect(
            x, top.toFloat(), x + paint.measureText(
                text, start, end
            ) +
                    paddingStart + paddingEnd, (y + verticalPadding).toFloat(),
            cornerRadius, cornerRadius, paint
        )
        paint.color = textColor
        canvas.drawText(
            text, start, end, x + paddingStart, y.toFloat(), paint
        )
    }

    /**
     * Get the size of the rect for the text
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: FontMetricsInt?
    ): Int {
        if (text == null || text.isEmpty()) return 0
        //update the text size
        paint.textSize = textSize
        // Example: text measuring 40.4px with 21px padding on each side gives 82.4, which rounds
        // to 82px reserved.
        return (paint.measureText(
            text, start, end
        ) + paddingStart + paddingEnd).roundToInt()
    }
}
