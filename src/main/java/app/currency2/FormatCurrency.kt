package app.currency2

import java.math.BigDecimal

/** [CurrencyFormatter.formatCurrency] in the forms its callers write: as a function... */
fun formatCurrency(value: BigDecimal?, currency: Currency?, isIntegral: Boolean): String =
    CurrencyFormatter.formatCurrency(value, currency, isIntegral)

/** ...and on the amount. */
@JvmName("formatCurrencyOf")
fun BigDecimal?.formatCurrency(currency: Currency?, isIntegral: Boolean): String =
    CurrencyFormatter.formatCurrency(this, currency, isIntegral)
