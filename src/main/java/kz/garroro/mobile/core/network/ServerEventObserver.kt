/*
 * Unwraps server events so subclasses handle only the payload; onChanged is final, leaving
 * onServerEvent as the only hook.
 */
package kz.garroro.mobile.core.network

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.ScalarObserver

abstract class ServerEventObserver<T>(receiver: Actor) : ScalarObserver<ServerEvent<T>>(receiver) {

    final override fun onChanged(data: ServerEvent<T>) {
        data.eventData.run(::onServerEvent)
    }

    abstract fun onServerEvent(data: T)
}
