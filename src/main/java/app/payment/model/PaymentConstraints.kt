/*
 * Carries the limits for a payment: the fee, optional minimum and maximum amounts, bonus flags and
 * an optional amount fraction, all written into a JSON payload.
 */
package app.payment.model

import app.json.JsonConvertible
import app.json.JsonPayload
import java.math.BigDecimal

data class PaymentConstraints(
    val fee: BigDecimal,
    val bonusAllowed: Boolean,
    val minAmount: BigDecimal?,
    val maxAmount: BigDecimal?,
    val bonusNoCalc: Boolean?,
    val amountFraction: Int?,
) : JsonConvertible {

    override fun getState() = JsonPayload(null).apply {
        putDecimal("fee", fee)
        putBoolean("bonusAllowed", bonusAllowed)
        putDecimal("minAmount", minAmount)
        putDecimal("maxAmount", maxAmount)
        putBoolean("bonusNoCalc", bonusNoCalc)
        // putInt takes the value before the key, and amountFraction may be null here.
        putInt(amountFraction, "amountFraction")
    }

    companion object {
        @JvmField
        val factory = PaymentMapper(13)
    }

}
