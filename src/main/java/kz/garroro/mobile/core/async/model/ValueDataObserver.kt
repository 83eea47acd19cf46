package kz.garroro.mobile.core.async.model

import java.lang.ref.WeakReference
import kz.garroro.mobile.core.Actor

/**
 * observer of mutable [ValueData]. observer holds its [Actor] weakly and delivers
 * changes through it.
 */
abstract class ValueDataObserver<T>(receiver: Actor) {

    /*
     * reference to receiver
     */
    private val receiverRef = WeakReference(receiver)

    /**
     * called when value was changed from outside.
     */
    abstract fun onChanged(data: ValueData<out T>)

    /**
     * schedules event for receiver. Won't schedule event if receiver has been collected
     *
     * @return true if value scheduled
     */
    fun fireDataChanged(data: ValueData<out T>): Boolean {
        // Returns false without scheduling once the actor has been collected, so a dead receiver
        // is never called.
        return receiverRef.get()?.schedule { onChanged(data) } ?: false
    }
}
