package app.ui.focus

import android.animation.ValueAnimator

/**
 * The progress update listener that R8 merged into DispatchingAnimatorUpdateListener (Lottie's
 * LottieDrawable: invalidate itself when async updates are enabled, else set the composition
 * layer's progress from the animator, kind 2), split out as it stood there. The one project caller
 * (EditTextInputLayout) builds kind 7; Lottie keeps its own listener, so it stays listed.
 */
class LottieProgressUpdateListener(
    private val target: Any?,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            2 -> {
                target as F5.x
                // A missing mode counts as automatic, so only an explicit ENABLED takes the
                // invalidate path.
                val mode = target.G0 ?: F5.a_2.AUTOMATIC
                if (mode == F5.a_2.ENABLED) {
                    target.invalidateSelf()
                } else {
                    target.X?.s(target.d.a())
                }
            }
        }
    }
}
