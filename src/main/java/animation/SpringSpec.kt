/*
 * A spring animation spec. vectorize converts initialValue with the converter (null stays null)
 * and passes it to VectorizedSpringSpec as the spring's visibility threshold.
 */
package animation

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorizedAnimationSpec
import androidx.compose.animation.core.VectorizedSpringSpec

class SpringSpec(
    val dampingRatio: Float,
    val stiffness: Float,
    val initialValue: Any?
) : AnimationSpec<Any?> {

    /**
     * Defaults to damping ratio 1.0 and stiffness 1500.
     */
    constructor(initialValue: Any?) : this(1.0f, 1500.0f, initialValue)

    override fun hashCode(): Int {
        val initialValue = this.initialValue
        // Mixes the damping ratio, initialValue (0 when null) and stiffness, matching the three
        // fields that equals compares.
        val hash = (dampingRatio.hashCode() + (initialValue?.hashCode() ?: 0) * 31) * 31
        return stiffness.hashCode() + hash
    }

    override fun equals(other: Any?): Boolean {
        return other is SpringSpec &&
            other.dampingRatio == this.dampingRatio &&
            other.stiffness == this.stiffness &&
            other.initialValue == this.initialValue
    }

    override fun <V : AnimationVector> vectorize(converter: TwoWayConverter<Any?, V>): VectorizedAnimationSpec<V> {
        val initialValue = this.initialValue
        val threshold = if (initialValue == null) null else converter.convertToVector.invoke(initialValue)
        return VectorizedSpringSpec(dampingRatio, stiffness, threshold)
    }
}
