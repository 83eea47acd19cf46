package animations

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ProgressBar

/**
 * Moves [progressBar]'s progress from [from] to [to] as the animation runs (core_base's
 * AnimatedProgressBar starts it on itself).
 */
class ProgressBarAnimation(
    private val progressBar: ProgressBar,
    private val from: Int,
    private val to: Int,
) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        super.applyTransformation(interpolatedTime, t)
        // Linear, truncated to Int: from 20 to 80 at time 0.5 gives 50.
        progressBar.progress = (from + (to - from) * interpolatedTime).toInt()
    }
}
