package app.ui.focus

import Y7.j_2
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * The show/hide animator listener that R8 merged into DispatchingAnimatorListener (Material's
 * FloatingActionButtonImpl: visibility, animation state and current animator of the button, kind
 * 2), split out as it stood there. No project file builds DispatchingAnimatorListener from it;
 * Material keeps its own, so it stays listed.
 */
class FabVisibilityAnimatorListener : AnimatorListenerAdapter {
    protected val kind: Int
    protected val target: Any?
    protected var cancelled: Boolean

    constructor(target: j_2?) : super() {
        kind = 2
        this.target = target
        cancelled = false
    }

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            2 -> {
                target as j_2
                target.s.a(View.VISIBLE, false)
                target.r = 1
                target.l = animation
                // A new start clears any earlier cancel, so the end handler runs its hide step
                // again.
                cancelled = false
            }
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            2 -> {
                target as j_2
                // The running state and stored animator are cleared on every end, even a cancelled
                // one.
                target.r = 0
                target.l = null
                if (!cancelled) {
                    target.s.a(View.INVISIBLE, false)
                }
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            2 -> cancelled = true
            else -> super.onAnimationCancel(animation)
        }
    }
}
