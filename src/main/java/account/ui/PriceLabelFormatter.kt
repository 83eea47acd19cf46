/*
 * PriceLabelFormatter builds a currency rate label by putting three formatted amounts into the
 * CurrencyRate_Format string resource. A zero amountFrom gives null instead of a label. source and
 * amountTo are formatted as whole amounts in their own currencies, and target gets a fixed tenge
 * sign. amountFrom and amountToExp only decide which branch runs, and their values never reach the
 * text.
 */
package account.ui

import app.currency2.CurrencyFormatter
import app.model12.AmountCurrency
import android.content.ContextWrapper
import task.BackgroundTask
import java.math.BigDecimal

class PriceLabelFormatter : BackgroundTask {

    fun formatPriceLabel(
            amountFrom: BigDecimal,
            currencyFrom: AmountCurrency,
            amountToExp: BigDecimal? = null,
            currencyTo: AmountCurrency,
            amountTo: BigDecimal? = null,
            source: BigDecimal,
            target: BigDecimal,
            context: ContextWrapper
    ): String? {
        // compareTo is used because BigDecimal equals also checks scale: 0.00 equals ZERO is
        // false, but compareTo returns 0, so 0.00 still gives null.
        return if (amountFrom.compareTo(BigDecimal.ZERO) != 0) {
            val formattedAmountSource = CurrencyFormatter.formatCurrency(
                    value = source,
                    currency = currencyFrom.currency,
                    isIntegral = true
            )
            val formattedAmountTo = CurrencyFormatter.formatCurrency(
                    value = amountTo,
                    currency = currencyTo.currency,
                    isIntegral = true
            )
            // The target amount always carries the tenge sign, whatever currencyTo is.
            val formattedAmountTarget = CurrencyFormatter.formatAmountOptionalUnit(
                    value = target,
                    symbol = "\u20b8"
            )

            when {
                amountToExp != null -> {
                    context.getString(
                            R.string.CurrencyRate_Format,
                            formattedAmountSource, formattedAmountTo, formattedAmountTarget
                    ) ?: context.getString(
                            R.string.CurrencyRate_Format,
                            formattedAmountSource, formattedAmountTo, formattedAmountTarget
                    )
                }
                else -> {
                    // The arguments follow the resource's placeholder order: source amount, then
                    // amountTo, then target.
                    context.getString(
                            R.string.CurrencyRate_Format,
                            formattedAmountSource, formattedAmountTo, formattedAmountTarget
                    )
                }
            }
        } else {
            // Reached for a zero amountFrom at any scale.
            null
        }
    }

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

}
