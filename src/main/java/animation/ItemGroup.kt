package animation

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedAnimationSpec

/**
 * The vectorized form of [DelayedSpec]: [spec] started [delayMillis] milliseconds late. Until the
 * delay has passed the value stays at the initial value and the velocity at the initial velocity;
 * after it, [spec] runs on the play time less the delay, and the whole animation lasts the delay
 * longer.
 */
internal class ItemGroup<V : AnimationVector>(
    val spec: VectorizedAnimationSpec<V>,
    val delayMillis: Long,
) : VectorizedAnimationSpec<V> {

    private val delayNanos: Long get() = delayMillis * 1_000_000L

    override val isInfinite: Boolean get() = spec.isInfinite

    override fun getDurationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long =
        spec.getDurationNanos(initialValue, targetValue, initialVelocity) + delayNanos

    override fun getValueFromNanos(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V =
        if (playTimeNanos < delayNanos) initialValue
        else spec.getValueFromNanos(playTimeNanos - delayNanos, initialValue, targetValue, initialVelocity)

    override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V =
        if (playTimeNanos < delayNanos) initialVelocity
        else spec.getVelocityFromNanos(playTimeNanos - delayNanos, initialValue, targetValue, initialVelocity)

    override fun equals(other: Any?): Boolean =
        other is ItemGroup<*> && other.delayMillis == delayMillis && other.spec == spec

    override fun hashCode(): Int = 31 * spec.hashCode() + delayMillis.hashCode()
}
