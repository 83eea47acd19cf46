package ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior

/**
 * The animator listener that R8 merged into ActionAnimatorListener (Material's
 * HideBottomViewOnScrollBehavior: clears its current animator at the end, kind 2), split out as it
 * stood there. The one project caller (PopupNotificationClickListener) builds kind 3; the library
 * keeps its own listener, so it stays listed.
 */
class HideBottomViewAnimatorListener(val target: Any?, val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            2 -> (target as HideBottomViewOnScrollBehavior).d = null
        }
    }
}
