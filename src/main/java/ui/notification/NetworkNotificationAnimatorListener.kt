/*
 * Animator listener that toggles the visibility of a NetworkNotificationView's inner view around
 * an animation, chosen by kind. Kinds other than 0 and 1 only forward to the base callbacks.
 */
package ui.notification

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import kz.garroro.core_ui.common.views.NetworkNotificationView

// kind 1 shows the view when the animation starts, kind 0 hides it when the animation ends
class NetworkNotificationAnimatorListener(
    private val view: NetworkNotificationView,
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
                onAnimationCancel(animation)
                // INVISIBLE keeps the hidden notification's layout space, whereas the top
                // notification listener uses GONE.
                view.view.visibility = View.INVISIBLE
            }
            else -> {
                super.onAnimationEnd(animation)
            }
        }
    }
}
