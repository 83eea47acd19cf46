/*
 * Read-only view of a changing ListData value; subscribers either register a ListDataObserver or
 * pass a callback to observe and later dispose the returned Disposable.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.core.Actor

public interface ListDataObservable<T> {
    public val data: ListData<T>
    @Deprecated("use observe with Disposable instead")
    public fun addObserver(observer: ListDataObserver<T>?)
    @Deprecated("use Disposable dispose instead")
    public fun removeObserver(observer: ListDataObserver<T>?)
    public fun observe(actor: Actor, callback: (ListData<T>) -> Unit): Disposable
}
