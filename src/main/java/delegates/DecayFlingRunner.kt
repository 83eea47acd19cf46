package delegates

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec as DecaySpec
import androidx.compose.foundation.gestures.ScrollScope as ScrollingScope
import scroll.DecayAnimations
import scroll.DecayResult
import scroll.DecayRunner
import scroll.FrameListener

/**
 * Compose foundation's fling decay step that R8 merged into DelegatingAdapter (the scroll animated by
 * the decay spec), split out as it stood there: no file builds it, so it stays listed.
 */
class DecayFlingRunner : DecayRunner {
    @JvmField
    val delegate: Any?

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    override suspend fun runDecay(
        scope: ScrollingScope,
        initialValue: Float,
        initialVelocity: Float,
        onFrame: FrameListener
    ): DecayResult =
        DecayAnimations.animateDecay(
            scope,
            initialValue,
            AnimationState(0.0f, initialVelocity),
            delegate as DecaySpec<Float>,
            onFrame
        )
}
