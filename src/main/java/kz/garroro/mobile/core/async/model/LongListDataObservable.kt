/*
 * Read side of a mutable long list: callers read the current state and register for changes,
 * preferably through observe, whose Disposable ends the registration.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.core.Actor

interface LongListDataObservable<T> {

    val data: LongListData<T>

    @Deprecated("use observe with Disposable instead")
    fun addObserver(observer: LongListDataObserver<T>?)

    @Deprecated("use Disposable dispose instead")
    fun removeObserver(observer: LongListDataObserver<T>?)

    fun observe(actor: Actor, callback: (LongListData<out T>) -> Unit): Disposable

}
