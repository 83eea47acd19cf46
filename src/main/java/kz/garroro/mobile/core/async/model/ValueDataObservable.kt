package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.core.Actor

/**
 * Read-only view of a ValueDataMutable; only the owner can change the value.
 */
interface ValueDataObservable<T> {

    /**
     * retrieves current data for observation
     */
    val data: ValueData<T>

    @Deprecated("use observe with Disposable instead")
    fun addObserver(observer: ValueDataObserver<in T>)

    @Deprecated("use Disposable dispose instead")
    fun removeObserver(observer: ValueDataObserver<in T>)

    /**
     * returns [Disposable] after creating internal [ValueDataObserver]. The observer is
     * removed when returned [Disposable] is disposed.
     */
    fun observe(actor: Actor, callback: (ValueData<out T>) -> Unit): Disposable
}
