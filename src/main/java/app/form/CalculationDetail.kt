/*
 * Holds one calculation line: a usage figure, a tax value, an amount and the Tax they belong to,
 * all nullable and set after construction. Equality compares all four fields, so two details
 * holding the same values are equal.
 */
package app.form

import kz.garroro.mobile.modules.payments.common.model.Tax
import java.math.BigDecimal

class CalculationDetail {
    var usage: BigDecimal? = null
    var taxValue: BigDecimal? = null
    var amount: BigDecimal? = null
    var tax: Tax? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalculationDetail) return false

        if (usage != other.usage) return false
        if (taxValue != other.taxValue) return false
        if (amount != other.amount) return false
        if (tax != other.tax) return false

        return true
    }

    override fun hashCode(): Int {
        var result = usage?.hashCode() ?: 0
        result = 31 * result + taxValue!!.hashCode()
        result = 31 * result + amount!!.hashCode()
        result = 31 * result + tax!!.hashCode()
        return result
    }

    /**
     * Every field is printed, null ones as "null".
     */
    override fun toString(): String {
        return "CalculationDetail(usage=$usage, taxValue=$taxValue, amount=$amount, tax=$tax)"
    }
}
