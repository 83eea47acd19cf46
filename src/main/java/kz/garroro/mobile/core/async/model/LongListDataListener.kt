/*
 * Holds its Actor only weakly; fireDataChanged schedules onDataChanged on that actor and yields
 * false once the actor has been collected.
 */
package kz.garroro.mobile.core.async.model

import java.lang.ref.WeakReference

import kz.garroro.mobile.core.Actor

abstract class LongListDataListener<T>(receiver: Actor) {

    private val receiverRef = WeakReference(receiver)

    abstract fun onDataChanged(data: LongListData<out T>)

    fun fireDataChanged(data: LongListData<out T>) = receiverRef.get()
        ?.schedule { onDataChanged(data) }
        ?: false
}
