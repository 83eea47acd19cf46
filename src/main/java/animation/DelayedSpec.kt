/*
 * Delays another animation spec by delayMillis. vectorize first vectorizes the inner spec with the
 * same converter, then hands that result and the delay to ItemGroup. Equality and hashCode depend
 * only on the inner spec and the delay.
 */
package animation

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorizedAnimationSpec

class DelayedSpec<T>(val spec: AnimationSpec<T>, val delayMillis: Long) : AnimationSpec<T> {

    override fun <V : AnimationVector> vectorize(converter: TwoWayConverter<T, V>): VectorizedAnimationSpec<V> {
        return ItemGroup(
            spec.vectorize(converter),
            delayMillis
        )
    }

    override fun equals(other: Any?): Boolean {
        if (other !is DelayedSpec<*>) return false
        return other.delayMillis == this.delayMillis && other.spec == this.spec
    }

    override fun hashCode(): Int {
        return 31 * spec.hashCode() + delayMillis.hashCode()
    }
}
