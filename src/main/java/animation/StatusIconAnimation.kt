package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import kz.garroro.core.ui.design_system.core_components.DsStatusIcon

/**
 * Runs [onEnd] once the status icon's animation has played to its end.
 */
fun DsStatusIcon.bindStatusIconAnimationListener(onEnd: (Animator) -> Any?) {
    setIcStatusLottieAnimationListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            onEnd(animation)
        }
    })
}
