/*
 * Connection decision: either deny with a disconnected status or allow.
 */
package kz.garroro.mobile.core.network

sealed class ConnectAction {

    class Deny(val status: WebSocketStatus.Disconnected) : ConnectAction()

    object Allow : ConnectAction()
}
