package app.design

import java.math.BigDecimal
import java.math.BigInteger

/** Number helpers of the services mappers (app.services.ui.ResponseMapper rounds amounts with them). */
object BorderModifiers {

    /**
     * The exact decimal value of [value]: whole numbers keep every digit, a double or float is
     * taken from its shortest decimal form (as Kotlin's Double.toBigDecimal does).
     */
    @JvmStatic
    fun toBigDecimal(value: Number): BigDecimal = when (value) {
        is BigDecimal -> value
        is BigInteger -> BigDecimal(value)
        is Long, is Int, is Short, is Byte -> BigDecimal.valueOf(value.toLong())
        else -> BigDecimal(value.toString())
    }
}
