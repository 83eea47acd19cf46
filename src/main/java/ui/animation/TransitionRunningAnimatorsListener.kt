package ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.stream.codec.AnimatorCollection

/**
 * The animator listener that R8 merged into TransitionAnimatorListener (androidx.transition's
 * Transition: the listener runAnimator adds to keep the transition's current animators and the
 * running-animators map in step, kind 0), split out as it stood there. Its one project caller
 * (ParameterListView) builds kind 1; the library keeps its own listener, so it stays listed.
 */
class TransitionRunningAnimatorsListener : AnimatorListenerAdapter {

    val kind: Int
    val target: Any?
    val owner: Any?

    /**
     * Kind 0 tracks running animators: each is added to the transition's list on start and removed
     * on end, so the list holds only animators still running.
     */
    constructor(transition: AnimatedTransition, collection: AnimatorCollection) {
        this.kind = 0
        this.target = collection
        this.owner = transition
    }

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            0 -> {
                (target as AnimatorCollection).remove(animator)
                (owner as AnimatedTransition).animators.remove(animator)
            }
        }
    }

    override fun onAnimationStart(animator: Animator) {
        when (kind) {
            0 -> (owner as AnimatedTransition).animators.add(animator)
            else -> super.onAnimationStart(animator)
        }
    }
}
