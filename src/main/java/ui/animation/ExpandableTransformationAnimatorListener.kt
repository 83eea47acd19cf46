package ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.google.android.material.transformation.ExpandableTransformationBehavior

/**
 * The animator listener that R8 merged into ActionAnimatorListener (Material's
 * ExpandableTransformationBehavior: clears its current animation at the end, kind 9), split out as
 * it stood there. The one project caller (PopupNotificationClickListener) builds kind 3; the
 * library keeps its own listener, so it stays listed.
 */
class ExpandableTransformationAnimatorListener(val target: Any?, val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            9 -> (target as ExpandableTransformationBehavior).b = null
        }
    }
}
