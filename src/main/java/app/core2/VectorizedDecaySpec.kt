/*
 * Computes position and velocity vectors, one component per dimension, from the decay spec of the
 * ImageWrapper held in owner. Each method fills a cached output vector, callback for positions and
 * extra for velocities. That vector is created on the first call from its input, and the same
 * object is returned on every later call, so a caller that keeps a result must copy it. The size
 * of the cached vector, taken from the first input, sets how many dimensions every later call
 * writes.
 */
package app.core2

import app.ui.mask.ImageWrapper
import kotlin.math.exp
import spring.SpringConstants
import spring.SpringResult
import vector.FloatVector

/**
 * Compose animation's vectorized decay spec (the fling position and velocity per dimension, kind 13)
 * that R8 merged into FaceCheckController, split out as it stood there. No file builds
 * FaceCheckController from a spec or calls these members; Compose keeps its own, so it stays listed.
 */
class VectorizedDecaySpec(@JvmField val kind: Int) {

    @JvmField
    var owner: Any? = null

    @JvmField
    var state: Any? = null

    @JvmField
    var extra: Any? = null

    @JvmField
    var callback: Any? = null

    constructor(imageWrapper: ImageWrapper?) : this(13) {
        owner = imageWrapper
    }

    fun updateSpringPosition(value: FloatVector, velocity: FloatVector): FloatVector {
        if (callback == null) {
            callback = value.newVector()
        }
        val size = (callback as FloatVector).size()
        for (dimIndex in 0 until size) {
            val targetComponent = value.get(dimIndex)
            val deltaComponent = velocity.get(dimIndex)
            val animationSpec = (owner as ImageWrapper).spec
            val deltaDirection = animationSpec.deceleration(deltaComponent)
            val multiplier = SpringConstants.decelerationRate
            val deltaMagnitude = animationSpec.friction * animationSpec.density
            // The exponent scales the spec's deceleration of the velocity component by
            // rate/(rate−1). If the exponent came to 0 and friction times density were 3, a
            // component with target 10 and negative velocity would end at 10 − 3 = 7.
            val adjustedMagnitude = (exp(multiplier / (multiplier - 1.0) * deltaDirection) * deltaMagnitude).toFloat()

            (callback as FloatVector).set(dimIndex, Math.signum(deltaComponent) * adjustedMagnitude + targetComponent)
        }
        return callback as FloatVector
    }

    fun updateSpringVelocity(delta: Long, position: FloatVector, velocity: FloatVector): FloatVector {
        if (extra == null) {
            extra = position.newVector()
        }
        val size = (extra as FloatVector).size()
        for (dimIndex in 0 until size) {
            val velocityComponent = velocity.get(dimIndex)
            val model = (owner as ImageWrapper).spec
            // This is integer division by 1_000_000, so 16_000_000 gives 16 and anything below
            // 1_000_000 gives 0.
            val timeSec = delta / 1_000_000L
            val result = model.flingInfo(velocityComponent)

            val shiftedDuration = result.duration
            // A duration of zero or less sets the proportion to 1.
            val proportion = if (shiftedDuration > 0) timeSec.toFloat() / shiftedDuration else 1f
            val adjustedProp = SpringResult.position(proportion)
            val direction = Math.signum(result.velocity)
            val newVelocity = direction * adjustedProp.velocityCoefficient * result.distance / shiftedDuration * 1000f

            (extra as FloatVector).set(dimIndex, newVelocity)
        }
        return extra as FloatVector
    }
}
