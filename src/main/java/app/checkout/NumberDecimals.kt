package app.checkout

import java.math.BigDecimal

/**
 * A number as a decimal, through its text form, so an Int and a Double compare on one type
 * (ServiceDefinitionFactory's max/min selectors: max of 2 and 2.5 gives 2.5).
 */
fun Number.toDecimal(): BigDecimal = BigDecimal(toString())
