package jo

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * How an amount is written: the unit after the number (none for bonus points) and how many
 * fraction digits show. The number is grouped by spaces with a comma before the fraction, as the
 * app's other amounts ("1 074 645,05 ₸").
 */
enum class MoneyFormat(val unit: String?, val fractionDigits: Int) {
    /** An account or loan amount: two fraction digits and the tenge sign. */
    STANDARD("₸", 2),
    /** A balance in tenge. */
    KZT("₸", 2),
    /** A bill amount in tenge. */
    TENGE("₸", 2),
    /** A payment total. */
    AMOUNT("₸", 2),
    /** A short amount: whole tenge, no fraction. */
    MINIMAL("₸", 0),
    /** Bonus points: the number alone. */
    BONUS(null, 2),
}

/** Writes amounts in a [MoneyFormat]. */
object MoneyFormatter {
    /**
     * [amount] in [format]; with [isIntegral] a whole amount drops its fraction ("5 ₸", else
     * "5,00 ₸"). Null and zero give "0" with the unit.
     */
    @JvmStatic
    fun format(amount: BigDecimal?, format: MoneyFormat, isIntegral: Boolean): String {
        val unit = format.unit
        if (amount == null || amount.signum() == 0) return if (unit == null) "0" else "0 $unit"
        val df = DecimalFormat("#,##0.##").also {
            it.decimalFormatSymbols = it.decimalFormatSymbols.also { dfs ->
                dfs.groupingSeparator = ' '
                dfs.decimalSeparator = ','
            }
            it.maximumFractionDigits = format.fractionDigits
            val whole = amount.stripTrailingZeros().scale() <= 0
            it.minimumFractionDigits = if (isIntegral && whole) 0 else format.fractionDigits
            it.roundingMode = RoundingMode.HALF_UP
        }
        val text = df.format(amount)
        return if (unit == null) text else "$text $unit"
    }
}

/** This amount written in [format] (see [MoneyFormatter.format]). */
fun BigDecimal?.formatRubles(format: MoneyFormat, isIntegral: Boolean): String =
    MoneyFormatter.format(this, format, isIntegral)
