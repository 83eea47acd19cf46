package helpers

/**
 * The overflow-checked addition that R8 merged into AppHelpers (Guava's IntMath.checkedAdd), split
 * out as it stood there. No project file calls it.
 */
class IntMath {

    companion object {

        @JvmStatic
        fun checkedAdd(lhs: Int, rhs: Int): Int {
            val nativeSum = lhs + rhs
            // Adding in Long cannot overflow, so any difference from the Int sum means it wrapped.
            // Example: Int.MAX_VALUE + 1 gives Int.MIN_VALUE, the Long sum 2147483648 differs, and
            // it throws.
            if (lhs.toLong() + rhs != nativeSum.toLong()) {
                throw ArithmeticException("overflow: checkedAdd($lhs, $rhs)")
            }
            return nativeSum
        }
    }
}
