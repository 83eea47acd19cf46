package app.ui.focus

import alpha.AlphaView
import android.animation.ValueAnimator
import animated.AnimatedView

/**
 * The update listener roles that R8 merged into DispatchingAnimatorUpdateListener and no project
 * file builds (kind 5: an alpha fade, kind 6: a progress step with a redraw of the target's bounds,
 * any other kind: Material's end-icon delegate fading its icon view), split out as they stood there.
 * The project callers (AudioWaveView, EditTextInputLayout) build kinds 3 and 7, so this stays listed.
 */
class FadeProgressUpdateListener(
    private val target: Any?,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            5 -> {
                target as AlphaView
                // Unlike the text-size kinds, this cast is unchecked, and the animator must
                // produce Float values.
                target.setAlpha(animation.animatedValue as Float)
            }
            6 -> {
                target as AnimatedView
                target.progress = animation.animatedValue as Float
                // Redraws only the target's own bounds after each progress step.
                target.invalidate(target.bounds)
            }
            else -> {
                target as m8.g_2
                val animatedValue = animation.animatedValue as Float
                target.d.setAlpha(animatedValue)
            }
        }
    }
}
