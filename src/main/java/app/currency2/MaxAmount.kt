package app.currency2

import java.math.BigDecimal

/** The larger of two amounts (the first when they compare equal), as the fee calculation takes it. */
fun maxAmount(first: BigDecimal, second: BigDecimal): BigDecimal =
    if (first >= second) first else second
