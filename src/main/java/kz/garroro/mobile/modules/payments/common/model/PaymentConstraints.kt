/*
 * Holds a payment's fee, bonus flags, optional amount limits and fraction digit count, and
 * converts it to and from a JSObject. toJSObject writes the same keys that READER reads, so its
 * output can be read back.
 */
package kz.garroro.mobile.modules.payments.common.model

import java.math.BigDecimal

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class PaymentConstraints(
        val fee: BigDecimal,
        val bonusAllowed: Boolean,
        val minAmount: BigDecimal?,
        val maxAmount: BigDecimal?,
        val bonusNoCalc: Boolean?,
        var amountFraction: Int? = 2
) : JSConvertible {

    override fun toJSObject(): JSObject =
            JSObject().apply {
                putBigDecimal("fee", fee)
                putBoolean("bonusAllowed", bonusAllowed)
                putBigDecimal("minAmount", minAmount)
                putBigDecimal("maxAmount", maxAmount)
                putBoolean("bonusNoCalc", bonusNoCalc)
                putInt("amountFraction", amountFraction)
            }

    companion object {
        /**
         * A missing bonusAllowed reads as false and a missing amountFraction as 2, matching the
         * constructor default. minAmount, maxAmount and bonusNoCalc stay null when absent. fee is
         * read with the non-optional getter, unlike every other field.
         */
        val READER: (JSObject) -> PaymentConstraints = {
            PaymentConstraints(
                    it.getBigDecimal("fee"),
                    it.getBooleanOpt("bonusAllowed") ?: false,
                    it.getBigDecimalOpt("minAmount"),
                    it.getBigDecimalOpt("maxAmount"),
                    it.getBooleanOpt("bonusNoCalc"),
                    it.getIntOpt("amountFraction") ?: 2
            )
        }
    }
}
