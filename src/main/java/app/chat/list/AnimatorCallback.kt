/*
 * Routes animator lifecycle events to one of several targets picked by type. For a
 * ScrollHighlighter, the start adds the highlighter's position to its holder's positions and the
 * end or a cancel removes it, so that collection holds the positions with a running animation.
 * Every other target acts only when the animation ends.
 */
package app.chat.list

import android.animation.Animator
import app.ui.tasks.TaskRunnable
import app.widgets.binding.AccountWidgetCellBinding
import com.airbnb.lottie.LottieAnimationView
import app.ui.levels.ViewUtils

/**
 * Type decides what target must be: 0 a ScrollHighlighter, 1 an AccountWidgetCellBinding, 2 a nullable
 * listener, anything else a TaskRunnable. A target of the wrong class throws ClassCastException on
 * the first callback.
 */
class AnimatorCallback(val target: Any?, val type: Int) : Animator.AnimatorListener {

    override fun onAnimationEnd(animator: Animator) {
        if (type == 0) {
            val positions = (target as ScrollHighlighter).animatedPositionsHolder
            val position = target.position
            positions.positions.remove(position)
            return
        }
        if (type == 1) {
            // The binding's layoutView is cast to LottieAnimationView and hidden once the
            // animation finishes.
            val view = (target as AccountWidgetCellBinding).layoutView as LottieAnimationView
            ViewUtils.hide(view)
            return
        }
        if (type == 2) {
            val listener = target as ((Animator) -> Unit)?
            if (listener != null) {
                listener.invoke(animator)
            }
            return
        }
        (target as TaskRunnable).run()
    }

    /**
     * Removing here too keeps a cancelled highlight from leaving its position behind. Animator
     * also calls onAnimationEnd after a cancel, so the second remove finds nothing to drop.
     */
    override fun onAnimationCancel(animator: Animator) {
        if (type == 0) {
            val positions = (target as ScrollHighlighter).animatedPositionsHolder
            val position = target.position
            positions.positions.remove(position)
            return
        }
    }

    override fun onAnimationRepeat(animator: Animator) {}

    override fun onAnimationStart(animator: Animator) {
        if (type == 0) {
            val positions = (target as ScrollHighlighter).animatedPositionsHolder
            val position = target.position
            positions.positions.add(position)
        }
    }
}
