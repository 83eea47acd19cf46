/*
 * Read-only view of a single value that pushes changes to observers; observe returns a Disposable
 * that ends the subscription.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.core.Actor

interface ScalarObservable<T> {

    val data: T

    @Deprecated(message = "use observe with Disposable instead")
    fun addObserver(observer: ScalarObserver<in T>?, immediate: Boolean = true)

    @Deprecated(message = "use Disposable dispose instead")
    fun removeObserver(observer: ScalarObserver<in T>?)

    fun observe(actor: Actor, callback: (T) -> Unit): Disposable

}
