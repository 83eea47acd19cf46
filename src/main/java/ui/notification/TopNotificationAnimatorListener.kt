/*
 * Animator listener that shows or removes a TopNotificationView's inner view around an animation,
 * chosen by kind. Other kinds only forward to the base callbacks.
 */
package ui.notification

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import kz.garroro.core_ui.common.views.TopNotificationView

// kind 1 shows the view when the animation starts, kind 0 hides it when the animation ends
class TopNotificationAnimatorListener(
    private val view: TopNotificationView,
    private val kind: Int,
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            1 -> {
                super.onAnimationStart(animation)
                view.view.visibility = View.VISIBLE
            }
            else -> {
                super.onAnimationStart(animation)
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                super.onAnimationEnd(animation)
                // GONE frees the view's layout space once the hide animation finishes, so
                // surrounding views can move into that space.
                view.view.visibility = View.GONE
            }
            else -> {
                super.onAnimationEnd(animation)
            }
        }
    }
}
