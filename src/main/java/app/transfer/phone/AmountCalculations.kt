/*
 * Helpers for amounts in a transfer: each rate-based conversion returns zero when no exchange rate
 * is given, and results are rounded to two decimal places.
 */
package app.transfer.phone

import app.transfer.model2.ExchangeRateModel
import java.math.BigDecimal
import java.math.RoundingMode

fun isPositive(sourceAmount: BigDecimal) = sourceAmount > BigDecimal.ZERO

fun convertAmount(amount: BigDecimal, exchangeRate: ExchangeRateModel?): BigDecimal {
    return exchangeRate?.run {
        // Multiplies by the rate and rounds half-up, for example 3 × 0.3335 = 1.0005, which
        // becomes 1.00.
        amount.multiply(rate).setScale(2, RoundingMode.HALF_UP)
    } ?: BigDecimal.ZERO
}

fun convertAmountRoundUp(amount: BigDecimal, exchangeRate: ExchangeRateModel?): BigDecimal {
    return exchangeRate?.run {
        // Divides by the rate and always rounds away from zero, so 10 / 3 becomes 3.34.
        amount.divide(rate, 2, RoundingMode.UP)
    } ?: BigDecimal.ZERO
}

fun calculateRequiredAmount(
    amount: BigDecimal,
    targetAmount: BigDecimal,
    exchangeRate: ExchangeRateModel?
): BigDecimal {
    return exchangeRate?.run {
        // The product is rounded after subtracting amount and before adding it back, so the result
        // keeps amount's own scale.
        targetAmount.multiply(rate).subtract(amount).setScale(2, RoundingMode.HALF_UP).plus(amount)
    } ?: BigDecimal.ZERO
}

/**
 * Non-positive input gives zero, not the fee alone.
 */
fun addFee(enteredAmount: BigDecimal, totalFee: BigDecimal) =
    if (enteredAmount > BigDecimal.ZERO) enteredAmount.plus(totalFee) else BigDecimal.ZERO
