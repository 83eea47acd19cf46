package viewanimation

import android.view.View

/**
 * Fades the view out over [duration] milliseconds and runs [onEnd] once the fade has finished.
 */
fun View.animateOut(duration: Long, onEnd: () -> Unit) {
    animate()
        .alpha(0f)
        .setDuration(duration)
        .withEndAction(onEnd)
        .start()
}
