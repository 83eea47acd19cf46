/*
 * Wraps an AttributeData so each setter updates it and then calls every listener in the order
 * added.
 */
package app.form

import java.math.BigDecimal

public class AttributeObservable(
    val data: AttributeData
) {
    private val listeners: ArrayList<(AttributeObservable) -> Unit> = ArrayList()

    /**
     * A required attribute with value 0 is invalid and with 0.01 valid; optional ones are always
     * valid.
     */
    public fun isValid(): Boolean = !data.required || data.value > BigDecimal.ZERO

    public fun setChecked(checked: Boolean) {
        data.checked = checked
        listeners.forEach { it(this) }
    }

    public fun setValue(value: BigDecimal) {
        data.value = value
        listeners.forEach { it(this) }
    }

    public fun addListener(listener: (AttributeObservable) -> Unit) {
        listeners.add(listener)
    }
}
