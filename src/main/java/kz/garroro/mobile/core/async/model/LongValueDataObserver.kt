/*
 * Runs onChanged on the receiving actor while holding that actor only weakly; fireDataChanged
 * returns false once the actor has been collected, otherwise whatever schedule returns.
 */
package kz.garroro.mobile.core.async.model

import java.lang.ref.WeakReference

import kz.garroro.mobile.core.Actor

/**
 * Callback will be called on an actor
 */
abstract class LongValueDataObserver<in T>(receiver: Actor) {

    private val receiverRef = WeakReference(receiver)

    fun fireDataChanged(data: LongValueData<T>): Boolean {
        return receiverRef.get()?.schedule {
            onChanged(data)
        } ?: false
    }

    abstract fun onChanged(data: LongValueData<T>)

}
