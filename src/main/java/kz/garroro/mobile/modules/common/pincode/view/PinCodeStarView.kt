/*
 * Image view for one PIN slot drawn as a star; after measuring it shrinks to a square with the
 * shorter measured side.
 */
package kz.garroro.mobile.modules.common.pincode.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

/**
 * View that represents any symbol as a simple star drawable.
 */
class PinCodeStarView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        val height = measuredHeight
        // The smaller dimension wins, e.g. a measured 60x30 becomes 30x30, so the star keeps its
        // proportions.
        if (height > width) setMeasuredDimension(width, width) else setMeasuredDimension(height, height)
    }

}
