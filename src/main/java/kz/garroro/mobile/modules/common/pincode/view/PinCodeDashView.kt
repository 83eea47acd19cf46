/*
 * Image view for one PIN slot that, after the normal measure pass, turns itself into a square
 * whose side is the smaller of the measured width and height.
 */
package kz.garroro.mobile.modules.common.pincode.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

/**
 * View that represents any symbol as a simple dash drawable.
 */
class PinCodeDashView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        val height = measuredHeight
        // Keeps the smaller side, e.g. a measured 40x60 becomes 40x40, so the dash drawable is
        // never stretched into a rectangle.
        if (height > width) setMeasuredDimension(width, width) else setMeasuredDimension(height, height)
    }

}
