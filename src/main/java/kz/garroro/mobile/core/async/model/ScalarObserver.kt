/*
 * Delivers a value or an error to an Actor held only weakly, so the observer does not keep it
 * alive; immediate uses execute, otherwise schedule.
 */
package kz.garroro.mobile.core.async.model

import java.lang.ref.WeakReference
import kz.garroro.mobile.core.Actor

abstract class ScalarObserver<in T>(receiver: Actor) {

    private val receiverRef = WeakReference(receiver)

    fun fireDataChanged(data: T, immediate: Boolean): Boolean {
        // Returns false once the actor has been collected.
        return if (immediate) receiverRef.get()?.execute { onChanged(data) } ?: false
        else receiverRef.get()?.schedule { onChanged(data) } ?: false
    }

    fun fireError(error: AsyncError, immediate: Boolean): Boolean {
        return if (immediate) receiverRef.get()?.execute { onError(error) } ?: false
        else receiverRef.get()?.schedule { onError(error) } ?: false
    }

    abstract fun onChanged(data: T)

    abstract fun onError(error: AsyncError)

}
