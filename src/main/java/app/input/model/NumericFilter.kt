/*
 * Describes a numeric filter as a parcelable command: a suffix, decimal and grouping separator
 * characters, and separate digit limits for the integral and fractional parts, all required.
 */
package app.input.model

import kotlinx.parcelize.Parcelize

@Parcelize
data class NumericFilter(
    val suffix: String,
    val decimalSeparator: Char,
    val groupingSeparator: Char,
    val maxIntegralDigits: Int,
    val maxFractionDigits: Int
) : ParcelableCommand() {
    override fun toString(): String =
        "Numeric(suffix=$suffix, decimalSeparator=$decimalSeparator, groupingSeparator=$groupingSeparator, " +
            "maxIntegralDigits=$maxIntegralDigits, maxFractionDigits=$maxFractionDigits)"
}
