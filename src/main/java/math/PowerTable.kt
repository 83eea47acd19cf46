package math

/**
 * Powers of ten that fit an Int, indexed by exponent: powersOfTen[3] is 1000.
 */
object PowerTable {
    @JvmField
    val powersOfTen: IntArray = intArrayOf(
        1,
        10,
        100,
        1_000,
        10_000,
        100_000,
        1_000_000,
        10_000_000,
        100_000_000,
        1_000_000_000,
    )
}
