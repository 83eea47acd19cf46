package transfermodel

import app.currency2.Currency
import java.math.BigDecimal

/**
 * An amount in a currency, as LambdaAction kinds 15 and 16 build a transfer's balance, limits and
 * zero sums.
 */
data class Money(
    val amount: BigDecimal,
    val currency: Currency,
)
