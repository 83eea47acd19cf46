/*
 * Wraps an AttributeData and notifies subscribed listeners after value or checked is changed
 * through it. Each setter writes to data first, then calls every listener in subscription order,
 * with the controller as receiver.
 */
package kz.garroro.mobile.modules.payments.process.controller

import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.modules.payments.common.model.AttributeMode
import java.math.BigDecimal

class AttributeController(val data: AttributeData) {
    private val valueListeners = ArrayList<AttributeController.() -> Unit>()

    val label: LocalizedString?
        get() = data.label

    var value: BigDecimal
        get() = data.value
        set(value) {
            data.value = value
            fireValueChanged()
        }

    var checked: Boolean
        get() = data.checked
        set(value) {
            data.checked = value
            fireValueChanged()
        }

    /**
     * An unchecked attribute contributes zero. For example, value 500 with checked false gives 0.
     */
    val calcValue : BigDecimal
        get() = if (checked) value else BigDecimal.ZERO

    val mode: AttributeMode
        get() = data.mode

    /**
     * Only a required attribute needs a value above zero, so a non-required one is always valid.
     */
    fun isValid(): Boolean {
        return !data.required || data.value > BigDecimal.ZERO
    }

    val required: Boolean
        get() = data.required

    fun subscribe(listener: AttributeController.() -> Unit) = valueListeners.add(listener)
    fun unsubscribe(listener: AttributeController.() -> Unit) = valueListeners.remove(listener)
    private fun fireValueChanged() = valueListeners.forEach { listener -> listener() }
}
