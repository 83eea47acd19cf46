/*
 * Represents value times ten to the power of minus digits. Comparison and equality rescale both
 * fractions to the larger digit count and compare the resulting integers.
 */
package math

import kotlin.math.max

/**
 * A decimal/scaled fraction: [value] multiplied by 10^(-digits)
 *
 */
class DecimalFraction(val value: Int, val digits: Int) : Comparable<DecimalFraction> {
    init {
        require(digits >= 0) { "Digits must be non-negative, but was $digits" }
    }

    /**
     * Scaling up multiplies and scaling down divides with Int truncation: value 15 with digits 1
     * gives 1500 at scale 3 and 1 at scale 0.
     */
    fun valueAtScale(scale: Int): Int {
        val baseValue = value
        return if (scale == digits) {
            baseValue
        } else {
            val power = if (scale > digits) {
                PowerTable.powersOfTen[scale - digits]
            } else {
                PowerTable.powersOfTen[digits - scale]
            }
            if (scale >= digits) {
                baseValue * power
            } else {
                baseValue / power
            }
        }
    }

    override fun compareTo(other: DecimalFraction): Int {
        val scale = max(digits, other.digits)
        return valueAtScale(scale).compareTo(other.valueAtScale(scale))
    }

    override fun equals(other: Any?): Boolean {
        if (other !is DecimalFraction) {
            return false
        }

        val scale = max(digits, other.digits)
        return valueAtScale(scale).compareTo(other.valueAtScale(scale)) == 0
    }

    override fun hashCode(): Int {
        throw UnsupportedOperationException("DecimalFraction is not supposed to be used as a hash key")
    }

    /**
     * Adding base pads the fraction part with leading zeros before the leading 1 is stripped:
     * value 5, digits 2 gives 105, then "05", so the result is "0.05"; value 1234 gives "12.34".
     */
    override fun toString(): String {
        val base = PowerTable.powersOfTen[digits]
        return "${value / base}." + "${base + (value % base)}".removePrefix("1")
    }
}
