/*
 * Base observer that hands each ListData change to its Actor through schedule, holding the Actor
 * only weakly.
 */
package kz.garroro.mobile.core.async.model

import java.lang.ref.WeakReference

import kz.garroro.mobile.core.Actor

public abstract class ListDataObserver<T>(receiver: Actor) {

    private val receiverRef = WeakReference(receiver)

    public abstract fun onChanged(data: ListData<T>)

    /**
     * Returns false once the Actor has been collected or when schedule gives false, which lets
     * callers drop the observer.
     */
    public fun fireDataChanged(data: ListData<T>): Boolean {
        return receiverRef.get()?.schedule {
            onChanged(data)
        } ?: false
    }
}
