/*
 * Events for the object-array view: items added, or one item removed by id.
 */
package kz.garroro.mobile.modules.payments.process.model.extension

sealed class ObjectArrayViewEvent {
    data class ItemAdded(val items: List<ObjectArrayItem>) : ObjectArrayViewEvent()
    data class ItemRemoved(val itemId: String) : ObjectArrayViewEvent()
}
