package listener

import socket.ClearAuthSocketListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Process-wide registry of socket event listeners by event name (e.g.
 * [ClearAuthSocketListener.CLEAR_AUTH_EVENT]); each [register] adds one more listener for the event.
 */
class ListenerRegistry private constructor() {

    private val listeners = ConcurrentHashMap<String, CopyOnWriteArrayList<Any>>()

    fun register(event: String, listener: Any) {
        listeners.getOrPut(event) { CopyOnWriteArrayList() }.add(listener)
    }

    fun unregister(event: String, listener: Any) {
        listeners[event]?.remove(listener)
    }

    /** The listeners registered for [event], in registration order. */
    fun listenersFor(event: String): List<Any> = listeners[event]?.toList().orEmpty()

    companion object {
        private val instance = ListenerRegistry()

        @JvmStatic
        fun getInstance(): ListenerRegistry = instance
    }
}
