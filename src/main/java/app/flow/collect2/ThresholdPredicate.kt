/*
 * Answers a scroll-position test. Type 0 reports whether the state is scrolled past the start. Any
 * other type reports whether the value is still below maxValue.
 */
package app.flow.collect2

import androidx.compose.foundation.ScrollState as B0_2

class ThresholdPredicate(
    @JvmField val owner: B0_2,
    @JvmField val type: Int
) : Function0<Boolean> {

    override fun invoke(): Boolean {
        return when (type) {
            0 -> {
                owner.value > 0
            }
            else -> {
                val current = owner.value
                val limit = owner.maxValue
                current < limit
            }
        }
    }
}
