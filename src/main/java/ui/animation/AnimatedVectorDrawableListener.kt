package ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat as AnimationNotifier
import androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback as AnimationObserver

/**
 * The animator listener that R8 merged into ActionAnimatorListener (androidx.vectordrawable's
 * AnimatedVectorDrawableCompat: its animator listener that tells the registered Animatable2Compat
 * callbacks of the start and end, kind 1), split out as it stood there. The one project caller
 * (PopupNotificationClickListener) builds kind 3; the library keeps its own listener, so it stays
 * listed.
 */
class AnimatedVectorDrawableListener(val target: Any?, val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            1 -> {
                val notifier = target as AnimationNotifier
                // Observers are copied before iterating so an observer may unregister itself
                // inside its callback without disturbing the loop.
                for (observer in notifier.observers.toList()) {
                    (observer as AnimationObserver).onEnd(notifier)
                }
            }
        }
    }

    override fun onAnimationStart(animator: Animator) {
        when (kind) {
            1 -> {
                val notifier = target as AnimationNotifier
                for (observer in notifier.observers.toList()) {
                    (observer as AnimationObserver).onStart(notifier)
                }
            }
            else -> super.onAnimationStart(animator)
        }
    }
}
