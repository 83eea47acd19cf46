/*
 * One server event: its type, id and already parsed payload.
 */
package kz.garroro.mobile.core.network

class ServerEvent<out T>(
    val eventType: String,
    @Suppress("unused") val eventId: String,
    val eventData: T
)
