package kz.garroro.mobile.core.network

import kz.garroro.mobile.core.async.model.ScalarObservable

/**
 * [ServerConnection], предназначенный для внешнего взаимодействия с [MainNetworkManager]
 */
interface MainServerConnection : ServerConnection {

    /**
     * Observers are notified when the ticket state changes.
     */
    val ticketInvalidated: ScalarObservable<Boolean>

    /**
     * Идентификатор сессии
     */
    val sessionId: String?
}
