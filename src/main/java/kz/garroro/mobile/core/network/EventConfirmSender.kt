/*
 * Sink for outgoing client messages, such as event confirmations.
 */
package kz.garroro.mobile.core.network

interface EventConfirmSender {

    fun send(message: ClientMessage)
}
