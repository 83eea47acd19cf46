/*
 * Holds its Actor only weakly; fireDataChanged schedules onChanged on that actor and yields false
 * once the actor has been collected.
 */
package kz.garroro.mobile.core.async.model

import java.lang.ref.WeakReference

import kz.garroro.mobile.core.Actor

abstract class LongListDataObserver<T>(receiver: Actor) {

    private val receiverRef = WeakReference(receiver)

    abstract fun onChanged(data: LongListData<out T>)

    fun fireDataChanged(data: LongListData<out T>) = receiverRef.get()
        ?.schedule { onChanged(data) }
        ?: false
}
