package app.ui

import animation.AnimStates
import animation.DecaySpec
import androidx.compose.foundation.gestures.ScrollScope as ScrollHandle
import snapping.OffsetAnimator
import snapping.SnapAnimations
import snapping.SnapContinuation
import snapping.StepCallback

/**
 * Compose foundation's snap fling DecayApproachAnimation (the approach decayed from the fling
 * velocity towards the offset) that R8 merged into ClickHandler, split out as it stood there. No
 * project file builds it; Compose makes its own.
 */
class DecayApproachAnimation : OffsetAnimator {
    @JvmField
    val type: Int

    @JvmField
    val target: Any?

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    override fun animateOffset(
        scope: ScrollHandle,
        offset: Float,
        velocity: Float,
        onStep: StepCallback,
        continuation: SnapContinuation
    ): Any? {
        val animationState = AnimStates.create(0.0f, velocity, 28)
        val absOffset = Math.abs(offset)
        // The target has the sign of velocity and the magnitude of offset. Example: offset -100
        // with velocity 5 aims at 100.
        return SnapAnimations.animateDecay(
            scope,
            Math.signum(velocity) * absOffset,
            offset,
            animationState,
            target as DecaySpec,
            onStep,
            continuation
        )
    }
}
