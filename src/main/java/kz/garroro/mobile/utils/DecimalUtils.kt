/*
 * Formats and parses BigDecimal values with a space for grouping and a comma for decimals, through
 * two shared DecimalFormat instances: one for general numbers with up to six fraction digits and
 * one for money amounts with two. The format functions map null and any zero to "0". Otherwise
 * they set the shared formatter's minimum fraction digits before each format call, so a setting
 * from one call does not carry into the next.
 */
@file:JvmName("DecimalUtils")

package kz.garroro.mobile.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.common.Log

const val DECIMAL_SEPARATOR = ','
const val GROUPING_SEPARATOR = ' '

/**
 * Both formatters parse into BigDecimal rather than Double, which the cast in parseNumber relies
 * on.
 */
private val NUMBER_FORMATTER = DecimalFormat("#,##0.######").also {
    val symbols = it.decimalFormatSymbols
    symbols.groupingSeparator = GROUPING_SEPARATOR
    symbols.decimalSeparator = DECIMAL_SEPARATOR
    it.decimalFormatSymbols = symbols
    it.maximumFractionDigits = 6
    it.roundingMode = RoundingMode.HALF_UP
    it.isParseBigDecimal = true
}

private val AMOUNT_FORMATTER = DecimalFormat("#,##0.##").also {
    val symbols = it.decimalFormatSymbols
    symbols.groupingSeparator = GROUPING_SEPARATOR
    symbols.decimalSeparator = DECIMAL_SEPARATOR
    it.decimalFormatSymbols = symbols
    it.maximumFractionDigits = 2
    it.roundingMode = RoundingMode.HALF_UP
    it.isParseBigDecimal = true
}

fun max(first: BigDecimal, second: BigDecimal): BigDecimal {
    // Ties return first, and the comparison ignores scale, so max(1.0, 1.00) yields 1.0.
    return if (second > first) second else first
}

fun min(first: BigDecimal, second: BigDecimal): BigDecimal {
    return if (second < first) second else first
}

/**
 * Formats with space grouping, a comma decimal separator and up to 6 fraction digits;
 * null and zero give "0".
 */
fun BigDecimal?.formatNumber(suffix: String? = null, minimumFractionDigits: Int = 0): String {
    return if (this == null || this == BigDecimal.ZERO || this.toDouble() == BigDecimal.ZERO.toDouble()) {
        if(suffix==null) "0" else "0 $suffix"
    } else {
        // For 1234567.1234567 the result is "1 234 567,123457": six fraction digits, with the last
        // one rounded half up.
        val df = NUMBER_FORMATTER
        df.minimumFractionDigits = if (this == BigDecimal.ZERO) 0 else minimumFractionDigits
        when (suffix) {
            null -> df.format(this)
            else -> df.format(this) + " $suffix"
        }

    }
}

fun BigDecimal?.formatAmount(currency: Currency, stripTrailingZeros: Boolean = false): String {
    return if (this == null || this == BigDecimal.ZERO || this.toDouble() == BigDecimal.ZERO.toDouble()) {
        "0 ${currency.value}"
    } else {
        val df = AMOUNT_FORMATTER
        df.minimumFractionDigits = if (stripTrailingZeros) 0 else 2
        df.format(this) + " ${currency.value}"
    }
}

/**
 * Tries plain BigDecimal parsing first, then retries with commas turned into dots, so "1,5" gives
 * 1.5. Null input, or failure of both attempts, gives null.
 */
fun String?.toDecimal(): BigDecimal? {
    var result: BigDecimal? = null
    if (this != null) {
        try {
            result = BigDecimal(this)
        } catch (err: Exception) {
            Log("decimals").warn("Failed to parse to number {$this}: ${err.message}", err)
            if (this != null) {
                try {
                    result = BigDecimal(this.replace(",","."))
                } catch (err: Exception) {
                    Log("decimals").warn("Failed to parse to number {$this}: ${err.message}", err)
                }
            }
        }

    }

    return result
}

/**
 * Uses the shared number formatter, so "1 234,5" parses to 1234.5. Null or unparseable text logs a
 * warning and returns zero.
 */
fun String?.parseNumber(): BigDecimal {
    return try {
        NUMBER_FORMATTER.parse(this) as BigDecimal
    } catch (e: Exception) {
        Log("decimals").warn("Failed to parse to number {$this}: ${e.message}", e)
        BigDecimal.ZERO
    }
}
