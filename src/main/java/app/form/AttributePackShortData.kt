package app.form

import app.json.JSObject
import app.json.StateHolder

/**
 * Captures, at construction, the pack's total, its selection flag and value-only copies of both
 * readings. Later changes to the pack do not reach it. getState exposes these four values as a
 * JSObject. Equality and hashing use the same four fields, so two snapshots match only when every
 * one of them matches. BigDecimal equality counts scale, so totals of 10 and 10.0 compare unequal.
 */
class AttributePackShortData(
    attributePack: AttributePackData
) : StateHolder {

    private val totalAmount = attributePack.totalAmount
    private val selected = attributePack.selected
    /**
     * A missing reading stays null and is compared as null in equals and hashCode.
     */
    private val currentReadings = attributePack.currentReadings?.let { AttributeValueShortData(it) }
    private val previousReadings = attributePack.previousReadings?.let { AttributeValueShortData(it) }

    override fun getState(): JSObject {
        val state = JSObject(null as String?)
        state.putBigDecimalString("totalAmount", totalAmount)
        state.putBoolean("selected", selected)
        state.putModel("currentReadings", currentReadings)
        state.putModel("previousReadings", previousReadings)
        return state
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttributePackShortData) return false

        if (totalAmount != other.totalAmount) return false
        if (selected != other.selected) return false
        if (currentReadings != other.currentReadings) return false
        if (previousReadings != other.previousReadings) return false

        return true
    }

    override fun hashCode(): Int {
        var result = totalAmount.hashCode()
        result = 31 * result + selected.hashCode()
        result = 31 * result + (currentReadings?.hashCode() ?: 0)
        result = 31 * result + (previousReadings?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AttributePackShortData(" +
                "totalAmount=$totalAmount, " +
                "selected=$selected, " +
                "currentReadings=$currentReadings, " +
                "previousReadings=$previousReadings)"
    }
}
