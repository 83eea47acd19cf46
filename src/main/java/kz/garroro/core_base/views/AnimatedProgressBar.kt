package kz.garroro.core_base.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import animations.ProgressBarAnimation

/**
 * Progress bar that animates increases from the current value to the target over 1000 ms, while
 * equal or lower targets are set at once without animation.
 */
class AnimatedProgressBar(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs, 0) {

    fun setProgressWithAnimation(to: Int) {
        if (to > progress) {
            val animation = ProgressBarAnimation(progressBar = this, from = progress, to = to)
            animation.duration = 1000
            startAnimation(animation)
        } else {
            progress = to
        }
    }
}
