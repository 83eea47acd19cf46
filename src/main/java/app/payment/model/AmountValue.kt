package app.payment.model

import kz.garroro.mobile.modules.payments.common.model.AttributeMode
import java.math.BigDecimal

/**
 * An amount with its optional bounds, display mode and title, as the payment template gives it
 * (ComponentParser case 21): like a tariff ([kz.garroro.mobile.modules.payments.common.model.Tax]),
 * with a title and no default mode.
 */
data class AmountValue(
    val value: BigDecimal,
    val min: BigDecimal?,
    val max: BigDecimal?,
    val mode: AttributeMode?,
    val title: String?,
)
