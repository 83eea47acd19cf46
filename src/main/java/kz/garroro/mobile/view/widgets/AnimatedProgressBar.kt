/*
 * A ProgressBar that animates increases in progress over one second and applies decreases, or an
 * unchanged value, immediately.
 */
package kz.garroro.mobile.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ProgressBar

class AnimatedProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ProgressBar(context, attrs, defStyleAttr) {

    private companion object {
        private const val ANIMATION_DURATION = 1000L
    }

    fun setProgressWithAnimation(to: Int) {
        if (to > progress) {
            val animation = ProgressBarAnimation(progress, to)
            animation.duration = ANIMATION_DURATION
            startAnimation(animation)
        } else {
            progress = to
        }
    }

    inner class ProgressBarAnimation(
        val from: Int,
        val to: Int
    ) : Animation() {

        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            super.applyTransformation(interpolatedTime, t)
            // Progress is interpolated between from and to. For example, moving from 20 to 80 with
            // interpolatedTime 0.5 gives 20 + 60 × 0.5 = 50. toInt truncates any fraction.
            progress = (from + (to - from) * interpolatedTime).toInt()
        }
    }
}
