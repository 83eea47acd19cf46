/*
 * Receives notice that the user session has expired.
 */
package kz.garroro.mobile.core.network

internal interface NetworkSessionListener {
    fun onSessionExpired()
}
