/*
 * Embeds a bitmap in text as an image span: getSize reports the paint's own font metrics so the
 * line height stays unchanged, and draw shifts the image vertically by an offset from its height
 * and the font's ascent and descent.
 */
package app.ui.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan

class CenteredImageSpan(
    context: Context,
    bitmap: Bitmap
) : ImageSpan(context, bitmap) {
    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val drawable = getDrawable()
        val bounds = drawable.getBounds()
        if (fm != null) {
            val paintFontMetrics = paint.getFontMetricsInt()
            fm.ascent = paintFontMetrics.ascent
            fm.descent = paintFontMetrics.descent
            fm.top = paintFontMetrics.top
            fm.bottom = paintFontMetrics.bottom
        }
        return bounds.right
    }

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
        val requiredHeight = getDrawable().getIntrinsicHeight()
        // Saving and restoring the canvas keeps the translation from affecting later drawing.
        canvas.save()
        // Example: intrinsic height 48, ascent -40, descent 10, bottom 100 and bounds bottom 48
        // give (48 - 50) / 2 + 52 = 51.
        val shift = ((requiredHeight + paint.getFontMetricsInt().let { metricsInt ->
            metricsInt.ascent - metricsInt.descent
        }) / 2) + (bottom - getDrawable().getBounds().bottom)
        canvas.translate(x, shift.toFloat())
        getDrawable().draw(canvas)
        canvas.restore()
    }
}
