package ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * The animator listener that R8 merged into ActionAnimatorListener (androidx.transition's Transition.animate:
 * ends the transition when its animator ends, kind 0), split out as it
 * stood there. The project's callers build kinds 3 (PopupNotificationClickListener) and 6
 * (TransferProcessDialog); the library keeps its own listener, so it stays listed.
 */
class TransitionEndAnimatorListener(val target: Any?, val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            // The listener detaches itself after finishing, so reusing the same animator does not
            // finish the transition a second time.
            0 -> {
                (target as AnimatedTransition).finish()
                animator.removeListener(this)
            }
        }
    }
}
