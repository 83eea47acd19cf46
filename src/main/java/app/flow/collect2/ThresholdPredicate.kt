package app.flow.collect2

import app.flow.collect2.B0_2

class ThresholdPredicate(
    @JvmField val owner: B0_2,
    @JvmField val type: Int
) : Function0<Boolean> {

    /**
     * Type 0 tests for a positive count; any other type tests that count against the limit.
     */
    override fun invoke(): Boolean {
        return when (type) {
            0 -> {
                owner.a.m() > 0
            }
            else -> {
                val current = owner.a.m()
                val limit = owner.d.m()
                current < limit
            }
        }
    }
}
