/*
 * Draws three small filled dots in a row, centered on a button. The touch handler switches the dot
 * paint between pressedColor and defaultColor, while onDraw reads that paint on every frame.
 */
package GA

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatButton

import app.ui.dialog.ViewUtils as Dimensions

class ThreeDotsView(
    context: Context
) : AppCompatButton(context, null, 0) {

    val dotPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    var defaultColor = -1
    var pressedColor = -1

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = width / 2.0f
        val centerY = height / 2.0f
        val radius = Dimensions.toPx(1.5f)
        val spacing = Dimensions.dpToPx(3).toFloat()
        // Puts each side dot one diameter plus the spacing away from the centre one, so the gap
        // between neighbouring dot edges is exactly the spacing.
        val totalOffset = radius * 2 + spacing

        canvas.drawCircle(centerX - totalOffset, centerY, radius, dotPaint)
        canvas.drawCircle(centerX, centerY, radius, dotPaint)
        canvas.drawCircle(centerX + totalOffset, centerY, radius, dotPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Only the paint changes here; the new colour shows on the next onDraw. A move event
            // restores the default colour, so the pressed colour does not last through a drag.
            MotionEvent.ACTION_DOWN -> dotPaint.color = pressedColor

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_CANCEL -> dotPaint.color = defaultColor
        }
        return super.onTouchEvent(event)
    }
}
