package anim

import android.view.animation.Animation

/**
 * The listener of a view animation that runs [onEnd] when the animation ends (FormActionLambda kind
 * 3: the pin dialog's error shake, after which the pin is cleared, as the older AuthPinDialog's
 * shake listener does); [kind] is the role its builder names (2 there).
 */
class AnimationEndListener(private val onEnd: () -> Unit, private val kind: Int) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        onEnd()
    }
}
