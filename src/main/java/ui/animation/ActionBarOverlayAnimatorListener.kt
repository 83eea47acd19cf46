package ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.appcompat.widget.ActionBarOverlayLayout

/**
 * The animator listener that R8 merged into ActionAnimatorListener (AppCompat's
 * ActionBarOverlayLayout: clears the current action bar animator and the animating flag at the end
 * and on cancel, kind 7), split out as it stood there. The one project caller
 * (PopupNotificationClickListener) builds kind 3; the library keeps its own listener, so it stays
 * listed.
 */
class ActionBarOverlayAnimatorListener(val target: Any?, val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animator: Animator) {
        when (kind) {
            7 -> {
                val layout = target as ActionBarOverlayLayout
                layout.w0 = null
                layout.C = false
            }
            else -> super.onAnimationCancel(animator)
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            // End and cancel clear the same two fields, so either outcome leaves the layout with
            // no animation in progress.
            7 -> {
                val layout = target as ActionBarOverlayLayout
                layout.w0 = null
                layout.C = false
            }
        }
    }
}
