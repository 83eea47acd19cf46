/*
 * Connection states; Disconnected groups the reasons, so callers can match all of them or one
 * specific reason.
 */
package kz.garroro.mobile.core.network

sealed class NetworkStatus {

    object Connecting : NetworkStatus()
    object Connected : NetworkStatus()

    sealed  class Disconnected : NetworkStatus() {
        object NetworkDisabled : Disconnected()
        object NetworkUnavailable : Disconnected()
        object ServerUnavailable : Disconnected()
        object Closed : Disconnected()
        object SslError: Disconnected()
    }

}
