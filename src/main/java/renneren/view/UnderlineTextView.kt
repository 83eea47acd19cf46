/*
 * A text view that draws its text, then a 2 dp bar along its bottom edge, with the bar turning
 * dark grey once any text is present.
 */
package renneren.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.ui.dialog.ViewUtils

class UnderlineTextView(context: Context, private val mode: Int) :
    AppCompatTextView(context, null, 0) {

    private val linePaint = Paint().apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.Kh_color_underline_active)
    }

    /**
     * Bar thickness in pixels, computed once at construction.
     */
    private val lineHeight = ViewUtils.dpToPx(2)

    override fun onDraw(canvas: Canvas) {
        when (mode) {
            0 -> {
                super.onDraw(canvas)
                drawChannel(canvas)
            }
            else -> {
                super.onDraw(canvas)
                drawChannel(canvas)
            }
        }
    }

    // Underline is dark once a character is entered
    private fun drawChannel(canvas: Canvas) {
        linePaint.color = if (text.isNotEmpty()) Color.DKGRAY else ContextCompat.getColor(context, R.color.Kh_color_underline_active)
        // The bar spans the full width and ends at the bottom edge. Example: 4 px thickness on a
        // 100 px tall view fills y 96 to 100.
        canvas.drawRect(0f, height - lineHeight.toFloat(), width.toFloat(), height.toFloat(), linePaint)
    }
}
