/*
 * Holds a conversion rate and a target amount, and writes both into a JSObject under the keys
 * "rate" and "targetAmount".
 */
package kz.garroro.mobile.modules.transfers.process.model

import java.math.BigDecimal

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class ConversionDetails(
    val rate: BigDecimal,
    val targetAmount: BigDecimal
) : JSConvertible {

    override fun toJSObject(): JSObject = JSObject().apply {
        putBigDecimal("rate", rate)
        putBigDecimal("targetAmount", targetAmount)
    }
}
