package ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import ui.textinput.AnimatedCard

/**
 * The animator listener that R8 merged into ActionAnimatorListener (Material's DropdownMenuEndIconDelegate:
 * refreshes the end icon when its fade-out ends and starts the fade-in, kind 8), split out as it
 * stood there. The project's callers build kinds 3 (PopupNotificationClickListener) and 6
 * (TransferProcessDialog); the library keeps its own listener, so it stays listed.
 */
class DropdownIconFadeAnimatorListener(val target: Any?, val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            8 -> {
                val card = target as AnimatedCard
                card.reset()
                // Resets the card and restarts its animator, so the animation loops until
                // something else stops it.
                card.animator.start()
            }
        }
    }
}
