/*
 * Builds square icons for titles. forTitle picks the title's first letter or digit, or its first
 * character if there is none, and generate draws that character in white, centered on a colored
 * square whose color is chosen from the character's code. Null or empty titles get a bundled
 * default image instead. Each call creates a new bitmap, and nothing is cached.
 */
package kz.garroro.mobile.view.widgets

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.text.TextPaint
import kz.garroro.mobile.R

/**
 * Generates letter icons for titles.
 */
internal object LetterDrawable {

    private fun String.firstLetterOrDigit(): Char? =
            firstOrNull { c -> c.isLetterOrDigit() }

    private fun pickColor(letter: Char, resources: Resources): Int {
        val colors = resources.obtainTypedArray(R.array.letter_bg_colors)
        // The color is the character code modulo the palette size, so the same letter always gets
        // the same color; for example, 'A' (65) with eight colors picks index 1.
        val pick = letter.toInt() % resources.getIntArray(R.array.letter_bg_colors).size
        return try {
            colors.getColor(pick, Color.WHITE)
        } finally {
            // The typed array is recycled in finally, so it is released even if getColor throws.
            colors.recycle()
        }
    }

    private fun generate(letter: Char, context: Context): Bitmap {
        val size = context.resources.getDimensionPixelSize(R.dimen.default_icon_view_title_size)
        val center = (size / 2).toFloat()

        val textPaint = TextPaint().apply {
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
            textSize = context.resources
                    .getDimensionPixelSize(R.dimen.default_icon_view_title_text_size)
                    .toFloat()
        }

        // Derives the text baseline from the square's center using the font metrics, so the glyph
        // sits vertically centered rather than resting on the midline.
        val centerWithBaseLine = center - (textPaint.fontMetrics.top - textPaint.fontMetrics.ascent) + textPaint.fontMetrics.descent

        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        Canvas().apply {
            setBitmap(bitmap)
            drawColor(pickColor(letter, context.resources))
            drawText(letter.toString(), 0, 1, center, centerWithBaseLine, textPaint)
        }

        return bitmap
    }

    fun forTitle(context: Context, title: String?): BitmapDrawable {
        return if (title == null || title.isEmpty()) {
            BitmapDrawable(context.resources, BitmapFactory.decodeResource(context.resources, R.drawable.qr_merchant_default_white_114))
        } else {
            // For a title such as "##", there is no letter or digit, so '#' is drawn.
            val letter = title.firstLetterOrDigit() ?: title[0]
            BitmapDrawable(context.resources, generate(letter, context))
        }
    }
}
