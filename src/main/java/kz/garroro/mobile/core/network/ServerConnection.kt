/*
 * Contract for a server connection: an observable network status, per-action event subscriptions
 * with a payload reader, messages sent either with a reader that yields a deferred reply or
 * fire-and-forget, closing, and a mutable flag for forcing pings.
 */
package kz.garroro.mobile.core.network

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ScalarObservable
import kz.garroro.mobile.core.async.model.ScalarObserver
import kz.garroro.mobile.utils.json.JSObject

interface ServerConnection {
    val status: ScalarObservable<NetworkStatus>

    fun <R> subscribe(action: String, observer: ScalarObserver<in ServerEvent<R>>, reader: (JSObject) -> R, shouldConfirmEvent: Boolean = false)

    fun <R> unsubscribe(action: String, observer: ScalarObserver<in ServerEvent<R>>)

    fun <R : Any> sendMessage(message: ClientMessage, reader: (JSObject) -> R, timeoutSeconds: Int? = null): DeferredResult<R>

    fun sendMessage(message: ClientMessage)

    fun close()

    var pingForced: Boolean
}
