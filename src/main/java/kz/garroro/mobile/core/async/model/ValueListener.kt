package kz.garroro.mobile.core.async.model

import java.lang.ref.WeakReference
import kz.garroro.mobile.core.Actor

/**
 * Same weak-receiver rule as ValueDataObserver, for plain events instead of held data.
 */
abstract class ValueListener<T>(receiver: Actor) {

    /*
     * reference to receiver
     */
    private val receiverRef = WeakReference(receiver)

    /**
     * called when value was changed from outside.
     */
    abstract fun onValueChanged(value: T)

    /**
     * schedules event for receiver. Won't schedule event if receiver has been collected
     *
     * @return true if value scheduled
     */
    fun fireValueChanged(value: T): Boolean {
        // False means the actor is gone; ValueListeners uses the result to decide which listeners
        // to drop.
        return receiverRef.get()?.schedule { onValueChanged(value) } ?: false
    }
}
