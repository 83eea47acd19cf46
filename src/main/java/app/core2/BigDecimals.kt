package app.core2

import java.math.BigDecimal

/**
 * An amount as the checkout expressions read it (CheckoutValueProvider's checked-toggle sums, the
 * selected term's monthly payment, the current toggle's amount, the account's bonus percent): a
 * missing value counts as zero.
 */
fun BigDecimal?.toBigDecimal(): BigDecimal = this ?: BigDecimal.ZERO
