package ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import state.AnimationStateHolder

/**
 * The animator listener that R8 merged into ActionAnimatorListener (Material's FloatingActionButtonImpl.show:
 * shows the button and keeps the showing state and animator while it runs, kind 4), split out as it
 * stood there. The project's callers build kinds 3 (PopupNotificationClickListener) and 6
 * (TransferProcessDialog); the library keeps its own listener, so it stays listed.
 */
class FabShowAnimatorListener(val target: Any?, val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            4 -> {
                val state = target as AnimationStateHolder
                state.phase = 0
                state.animator = null
            }
        }
    }

    override fun onAnimationStart(animator: Animator) {
        when (kind) {
            4 -> {
                // Marks phase 2 while running and keeps the animator; end returns phase to 0 and
                // drops it.
                val state = target as AnimationStateHolder
                state.transition.update(0, false)
                state.phase = 2
                state.animator = animator
            }
        }
    }
}
