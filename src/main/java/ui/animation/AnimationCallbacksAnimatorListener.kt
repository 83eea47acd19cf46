package ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.core.view.ViewPropertyAnimatorListener as AnimationCallbacks

/**
 * The animator listener that R8 merged into TransitionAnimatorListener (a library listener that
 * relays an animator's start, end and cancel to its AnimationCallbacks, kind 2), split out as it
 * stood there. Its one project caller (ParameterListView) builds kind 1, so it stays listed.
 */
class AnimationCallbacksAnimatorListener : AnimatorListenerAdapter {

    val kind: Int
    val target: Any?
    val owner: Any?

    constructor(kind: Int, view: View, target: Any?) {
        this.kind = kind
        this.target = target
        this.owner = view
    }

    override fun onAnimationCancel(animator: Animator) {
        when (kind) {
            // Kind 2 forwards cancel, start and end to the callbacks object; other kinds ignore
            // cancel.
            2 -> (target as AnimationCallbacks).onAnimationCancel(owner as View)
            else -> super.onAnimationCancel(animator)
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            2 -> (target as AnimationCallbacks).onAnimationEnd(owner as View)
        }
    }

    override fun onAnimationStart(animator: Animator) {
        when (kind) {
            2 -> (target as AnimationCallbacks).onAnimationStart(owner as View)
            else -> super.onAnimationStart(animator)
        }
    }
}
