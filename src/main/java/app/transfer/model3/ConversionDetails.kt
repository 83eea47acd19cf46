/*
 * Holds an exchange rate and the resulting target amount, exposes both as a JSON state object
 * through getState, and compares the pair by value.
 */
package app.transfer.model3

import app.json.JSObject
import app.json.StateHolder
import java.math.BigDecimal

class ConversionDetails(
    val rate: BigDecimal,
    val targetAmount: BigDecimal
) : StateHolder {

    /**
     * Both values are stored under the keys "rate" and "targetAmount", so whatever reads this
     * state back must use exactly these keys.
     */
    override fun getState(): JSObject = JSObject(null as String?).apply {
            putBigDecimal("rate", rate)
            putBigDecimal("targetAmount", targetAmount)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ConversionDetails) {
            return false
        }

        // BigDecimal equality also compares scale, so a rate of 1.0 is not equal to a rate of 1.00
        // here.
        if (rate != other.rate) {
            return false
        }
        if (targetAmount != other.targetAmount) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var r = rate.hashCode()
        r = 31 * r + targetAmount.hashCode()
        return r
    }

    override fun toString(): String {
        return "ConversionDetails(rate=$rate, targetAmount=$targetAmount)"
    }
}
