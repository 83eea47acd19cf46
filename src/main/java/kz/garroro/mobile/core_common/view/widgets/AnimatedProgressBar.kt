/*
 * A ProgressBar that plays any increase as a 1000 ms ProgressAnimation from the current value to
 * the target, while equal or lower targets are set at once.
 */
package kz.garroro.mobile.core_common.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import u7.ProgressAnimation

class AnimatedProgressBar(context: Context, attrs: AttributeSet?) :
    ProgressBar(context, attrs, 0) {

    fun setProgressWithAnimation(to: Int) {
        if (to > this.progress) {
            val animation = ProgressAnimation(this, this.progress, to)
            animation.duration = 1000
            startAnimation(animation)
        } else {
            this.progress = to
        }
    }

}
