/*
 * An image view that measures as usual and then shrinks the longer side to match the shorter one.
 * For example, 60×40 becomes 40×40, which keeps the star drawable square.
 */
package kz.garroro.mobile.feature_entrance.common.pincode.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class PinCodeStarView constructor(context: Context, attrs: AttributeSet?) :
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
