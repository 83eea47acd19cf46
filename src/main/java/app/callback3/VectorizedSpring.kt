package app.callback3

import androidx.compose.animation.core.FloatAnimationSpec as FloatSpec
import androidx.compose.animation.core.VectorizedFiniteAnimationSpec as ListItemBase
import animation.ParcelableRecordList
import androidx.compose.animation.core.AnimationVector as VectorValue
import app.chat.db.ChatQueries
import androidx.compose.animation.core.FloatSpringSpec as ImageWrapper

/**
 * Compose animation's vectorized spring spec that R8 merged into AppComponent (role 11: the float spring,
 * with or without a visibility threshold, run per vector component), split out as it stood there. No file
 * builds it; Compose's spring() makes its own.
 */
class VectorizedSpring : ListItemBase<VectorValue> {

    @JvmField
    val c: Int

    @JvmField
    var d: Any? = null

    constructor(dampingRatio: Float, stiffness: Float, threshold: VectorValue?) {
        c = 11
        // With no threshold, the spec is built from damping and stiffness alone.
        val spec: FloatSpec = if (threshold != null) {
            ParcelableRecordList(dampingRatio, stiffness, threshold)
        } else {
            ImageWrapper(dampingRatio, stiffness)
        }
        d = ChatQueries(spec)
    }

    override fun isInfinite(): Boolean {
        return false
    }

    override fun getDurationNanos(initialValue: VectorValue, targetValue: VectorValue, initialVelocity: VectorValue): Long {
        return (d as ChatQueries).getDurationNanos(initialValue, targetValue, initialVelocity)
    }

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: VectorValue,
        targetValue: VectorValue,
        initialVelocity: VectorValue
    ): VectorValue {
        return (d as ChatQueries).getValueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: VectorValue,
        targetValue: VectorValue,
        initialVelocity: VectorValue
    ): VectorValue {
        return (d as ChatQueries).getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    override fun getEndVelocity(initialValue: VectorValue, targetValue: VectorValue, initialVelocity: VectorValue): VectorValue {
        return (d as ChatQueries).getEndVelocity(initialValue, targetValue, initialVelocity)
    }
}
