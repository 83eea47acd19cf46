/*
 * Read side of a long value: the current state, plus subscription either through the deprecated
 * observer add and remove or through observe, whose Disposable ends it.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.core.Actor

interface LongValueDataObservable<out T> {

    val data: LongValueData<T>

    @Deprecated("use observe with Disposable instead")
    fun addObserver(observer: LongValueDataObserver<T>)

    @Deprecated("use Disposable dispose instead")
    fun removeObserver(observer: LongValueDataObserver<T>)

    fun observe(actor: Actor, callback: (LongValueData<T>) -> Unit): Disposable

}
