package amount

import java.math.BigDecimal

/**
 * The amount callback app.callbacks.ClickHandler2 kind 15 hands a picked option's amount to
 * (zero when the option has none).
 */
typealias AmountHandler = (BigDecimal) -> Unit
