/*
 * Turns BigDecimal amounts into strings with a space between thousands and a comma as the decimal
 * mark. A zero or null value short-circuits to "0". preciseFormat and roundedFormat are shared
 * singletons, and each call sets minimumFractionDigits on them before formatting.
 */
package app.currency2

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

object CurrencyFormatter {
    /**
     * Rounds half-up to at most six fraction digits.
     */
    val preciseFormat = DecimalFormat("#,##0.######").also {
        it.decimalFormatSymbols = it.decimalFormatSymbols.also { dfs ->
            dfs.groupingSeparator = ' '
            dfs.decimalSeparator = ','
        }
        it.maximumFractionDigits = 6
        it.roundingMode = RoundingMode.HALF_UP
        it.isParseBigDecimal = true
    }

    /**
     * Rounds half-up to at most two fraction digits, e.g. 1074645.049 becomes "1 074 645,05".
     */
    val roundedFormat = DecimalFormat("#,##0.##").also {
        it.decimalFormatSymbols = it.decimalFormatSymbols.also { dfs ->
            dfs.groupingSeparator = ' '
            dfs.decimalSeparator = ','
        }
        it.maximumFractionDigits = 2
        it.roundingMode = RoundingMode.HALF_UP
        it.isParseBigDecimal = true
    }

    /**
     * Formats [value] with two fraction digits (none when [isIntegral]) followed by the
     * currency symbol, e.g. "1 074 645,05 ₸".
     */
    fun formatCurrency(value: BigDecimal?, currency: Currency?, isIntegral: Boolean): String {
        if (value == null || value == BigDecimal.ZERO || value.toDouble() == BigDecimal.ZERO.toDouble())
            return "0 ${currency?.symbol}"

        return roundedFormat.also { it.minimumFractionDigits = if (isIntegral) 0 else 2 }
            .format(value) + " " + currency?.symbol
    }

    fun formatAmount(value: BigDecimal?, symbol: String?, fractionDigits: Int): String {
        if (value == null || value == BigDecimal.ZERO || value.toDouble() == BigDecimal.ZERO.toDouble())
            return if (symbol == null) "0" else "0 $symbol"

        // Here the minimum fraction digits end up as fractionDigits. For example, 1234.5 with "₸"
        // and 2 gives "1 234,50 ₸".
        return preciseFormat.also { it.minimumFractionDigits = if (value == BigDecimal.ZERO) 0 else fractionDigits }.let { format ->
            if (symbol == null) {
                format.format(value)
            } else {
                format.format(value) + " " + symbol
            }
        }
    }

    fun formatAmountOptionalUnit(value: BigDecimal?, symbol: String? = null): String {
        // With a minimum of zero digits, 12.3456789 formats as "12,345679" and 5 formats as "5".
        return formatAmount(value, symbol, fractionDigits = 0)
    }

    fun max(first: BigDecimal, second: BigDecimal): BigDecimal {
        // When the two values are equal, first is returned.
        return if (second > first) second else first
    }

    /** [max] under the name the payment controller floors its total with (the total, at least zero). */
    fun atLeast(value: BigDecimal, minimum: BigDecimal): BigDecimal = max(value, minimum)
}
