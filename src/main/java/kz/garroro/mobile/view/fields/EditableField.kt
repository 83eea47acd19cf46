/*
 * Generic field contract: S is the event source type, V the nullable value type.
 */
package kz.garroro.mobile.view.fields

import kz.garroro.mobile.view.ValueChangedEvent

interface EditableField<S, V> {
    fun onValueChanged(callback: (ValueChangedEvent<S, V>) -> Unit)
    fun setError(message: String? = null)
    fun clearError()
    fun getFieldValue(): V?
    fun setFieldValue(value: V?)
}
