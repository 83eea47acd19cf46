package app.opay

import app.design.BorderModifiers

/**
 * The two-number builtins of the checkout expressions (FaceCheckController registers them as
 * "max", kind 0, and "min", kind 1, through ServiceFactory kinds 8 and 6): the greater or the
 * smaller of two numbers, as the exact decimals ResponseMapper rounds ceil, floor and round to.
 */
class OpayBiFunction(@JvmField val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Any? {
        val a = BorderModifiers.toBigDecimal(first as Number)
        val b = BorderModifiers.toBigDecimal(second as Number)
        return when (kind) {
            0 -> a.max(b)
            else -> a.min(b)
        }
    }
}
