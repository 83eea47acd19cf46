/*
 * Measures normally, then shrinks to a square whose side is the smaller measured dimension, so the
 * image never exceeds either bound; 48 wide by 60 high becomes 48 by 48.
 */
package kz.garroro.mobile.entrance.common.pincode.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class PinCodeCircleView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width: Int = measuredWidth
        val height: Int = measuredHeight
        if (height > width) {
            setMeasuredDimension(width, width)
        } else {
            setMeasuredDimension(height, height)
        }
    }
}
