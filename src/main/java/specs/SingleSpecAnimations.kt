package specs

import androidx.compose.animation.core.Animations
import androidx.compose.animation.core.FloatAnimationSpec

/**
 * The per-dimension animations of a vectorized float spec that animates every dimension with the one [anim]
 * (Compose's VectorizedFloatAnimationSpec(anim) builds the same). User: ChatQueries' animation form.
 */
class SingleSpecAnimations(private val anim: FloatAnimationSpec) : Animations {
    override fun get(index: Int): FloatAnimationSpec = anim
}
