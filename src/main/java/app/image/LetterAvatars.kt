/*
 * Builds a square avatar bitmap showing one white, centered character on a colored background.
 * When the text is null or empty it returns the no-avatar placeholder image instead. Text size,
 * tile size and color each fall back to dimension or array resources when passed as null.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.text.TextPaint
import kz.garroro.mobile.R

object LetterAvatars {
    fun createLetterAvatar(context: Context, text: String?, color: Int?, textSize: Float?, letterSize: Int?): BitmapDrawable {
        val drawable: BitmapDrawable = if (text.isNullOrEmpty()) {
            val resources = context.resources
            BitmapDrawable(
                resources, BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.ic_no_avatar_person
                )
            )
        } else {
            // Takes the first letter or digit, so "  #Anna" yields 'A'. Text with neither uses its
            // first character.
            val first = text.find { it.isLetterOrDigit() }
            val letter = first ?: text[0]

            val letterTextSizeDefault: Float =
                textSize ?: context.resources.getDimensionPixelSize(R.dimen.letter_text_size).toFloat()
            val paint: Paint = TextPaint()
            paint.apply {
                this.color = Color.WHITE
                textAlign = Paint.Align.CENTER
                isAntiAlias = true
                this.textSize = letterTextSizeDefault
            }
            val letterSizeDefault: Int = letterSize
                ?: context.resources.getDimensionPixelSize(R.dimen.letter_size)
            // Half the side length, used as the horizontal center for the centered text and as the
            // base for the baseline. A 96 px tile gives 48.
            val textBounds = (letterSizeDefault / 2).toFloat()

            // Baseline that centers the glyph vertically, taken from the font metrics
            val textBaseLine = textBounds - (paint.fontMetrics.top - paint.fontMetrics.ascent) + paint.fontMetrics.descent
            val bitmap =
                Bitmap.createBitmap(letterSizeDefault, letterSizeDefault, Bitmap.Config.ARGB_8888)
            val canvas = Canvas()
            canvas.setBitmap(bitmap)
            val colorDefault = color ?: run {
                val resource = context.resources
                val ta = resource.obtainTypedArray(R.array.letter_tile_colorsl)
                val defaultColor = resource.getIntArray(R.array.letter_tile_colorsl).size
                // A Char's hash code is its code point, so with an eight-color array 'A' (65) maps
                // to index 1. The same character always gets the same color.
                val id = letter.hashCode() % defaultColor
                try {
                    ta.getColor(id, Color.WHITE)
                } finally {
                    // The typed array is recycled even if reading the color throws.
                    ta.recycle()
                }
            }
            canvas.drawColor(colorDefault)
            canvas.drawText(letter.toString(), 0, 1, textBounds, textBaseLine, paint)
            BitmapDrawable(context.resources, bitmap)
        }
        return drawable
    }
}
