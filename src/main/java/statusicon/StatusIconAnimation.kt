package statusicon

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import kz.garroro.core.ui.design_system.core_components.DsStatusIcon

/**
 * Runs [onAnimationEnd] when the icon's Lottie animation ends. Like
 * [DsStatusIcon.setIcStatusLottieAnimationListener], it attaches only to an icon that is animated.
 */
fun DsStatusIcon.setAnimationListener(onAnimationEnd: () -> Unit) {
    val callback = onAnimationEnd
    setIcStatusLottieAnimationListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            callback()
        }
    })
}
