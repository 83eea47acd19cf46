/*
 * Keeps the latest view event for an object-array extension and forwards each add or remove result
 * to the registered callback. When the extension has no items, it first fills it with minCount
 * blank items.
 */
package kz.garroro.mobile.modules.payments.process.model.extension

import kz.garroro.mobile.modules.payments.process.controller.ParameterController

class ObjectArrayViewStore(
    private val paramExt: ParameterExtension.ObjectArray,
    private val primaryParams: List<ParameterController>) {

    private lateinit var event: ObjectArrayViewEvent

    var viewEventCallback: ((ObjectArrayViewEvent) -> Unit)? = null
    set(value) {
        field = value
        // A callback that is set late still receives the last event right away, so it sees the
        // current items.
        value?.invoke(event)
    }

    init {
        if (paramExt.items.isEmpty())
            for (index in 0 until paramExt.minCount)
                paramExt.add(newItem)
        event = ObjectArrayViewEvent.ItemAdded(paramExt.items)
    }

    private fun setEvent(value: ObjectArrayViewEvent) {
        event = value
        viewEventCallback?.invoke(event)
    }

    /**
     * Each access builds a new item from copies of the primary parameters, with their values
     * cleared.
     */
    private val newItem get(): ObjectArrayItem = ObjectArrayItem(
        primaryParams.map { param -> ParameterController(param.copyData().apply {
            value = null
        }) })

    fun add(){
        // A null result from the extension ends the call without sending any event.
        setEvent(paramExt.add(newItem) ?: return)
    }

    fun remove(itemId: String){
        setEvent(paramExt.remove(itemId) ?: return)
    }

}
