/*
 * An image view that first measures normally and then forces itself square, using the smaller
 * side. For example, a 40×60 measurement becomes 40×40, and 70×50 becomes 50×50.
 */
package kz.garroro.mobile.feature_entrance.common.pincode.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class PinCodeCircleView constructor(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val w = measuredWidth
        val h = measuredHeight
        if (h > w) {
            setMeasuredDimension(w, w)
        } else {
            setMeasuredDimension(h, h)
        }
    }
}
