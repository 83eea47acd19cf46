package money

import java.math.BigDecimal

/** The amount formats of [jo.MoneyFormat], under the name the OPay widgets import. */
typealias MoneyFormat = jo.MoneyFormat

/** The amount writer of [jo.MoneyFormatter]. */
typealias MoneyFormatter = jo.MoneyFormatter

/** This amount written in [format] (see [jo.MoneyFormatter.format]). */
fun BigDecimal?.formatMoney(format: MoneyFormat, isIntegral: Boolean): String =
    jo.MoneyFormatter.format(this, format, isIntegral)
