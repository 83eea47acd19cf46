/*
 * Delivers list updates by scheduling onDataChanged on a weakly held actor; fireDataChanged
 * returns false once that actor is gone.
 */
package kz.garroro.mobile.core.async.model

import java.lang.ref.WeakReference

import kz.garroro.mobile.core.Actor

abstract class ListDataListener<T>(receiver: Actor) {

    private val receiverRef: WeakReference<Actor> = WeakReference(receiver)

    abstract fun onDataChanged(data: ListData<T>)

    fun fireDataChanged(data: ListData<T>): Boolean {
        return receiverRef.get()?.schedule { onDataChanged(data) } ?: false
    }
}
