/*
 * Draws a TextView's text turned a quarter turn, clockwise by default or counter-clockwise when
 * the view has bottom gravity. Measuring swaps the measured width and height, and drawing rotates
 * the canvas and then lets the text layout paint itself in the rotated frame.
 */
package kz.garroro.mobile.presentation.views

import android.content.Context
import android.graphics.Canvas
import android.text.TextPaint
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

class VerticalTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {

    /**
     * The view's own paint, which the text layout draws with, so color and state set on it reach
     * the drawn text.
     */
    private val textPaint: TextPaint = paint
    private val rotateClockwise: Boolean

    init {
        // Bottom gravity turns the text counter-clockwise and is then treated as top gravity
        var gravity = gravity
        if (Gravity.isVertical(gravity) && (gravity and 112) == Gravity.BOTTOM) {
            setGravity((gravity and 7) or Gravity.TOP)
            rotateClockwise = false
        } else {
            rotateClockwise = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        val currentTextColor = currentTextColor
        // The color and drawable state are copied onto the paint on every draw because the layout
        // is drawn directly, outside the normal TextView drawing path.
        textPaint.setColor(currentTextColor)
        textPaint.drawableState = getDrawableState()
        canvas.save()
        if (rotateClockwise) {
            // Moving to the right edge and turning 90 degrees makes the text run from top to
            // bottom.
            canvas.translate(width.toFloat(), 0f)
            canvas.rotate(90f)
        } else {
            // Moving to the bottom edge and turning minus 90 degrees makes the text run from
            // bottom to top.
            canvas.translate(0f, height.toFloat())
            canvas.rotate(-90f)
        }
        // Padding is applied after the rotation, so it is measured along the rotated axes.
        canvas.translate(compoundPaddingLeft.toFloat(), extendedPaddingTop.toFloat())
        layout.draw(canvas)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Width and height are swapped because the text is drawn rotated
        setMeasuredDimension(measuredHeight, measuredWidth)
    }
}
