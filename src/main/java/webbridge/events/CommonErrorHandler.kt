package webbridge.events

/**
 * Handles the errors of the web bridge: the failures of WebEventDispatcher and the socket errors
 * SocketResponseListener receives. Resolved from Koin by WebEventDispatcher.
 */
interface CommonErrorHandler {
    fun onError(error: Throwable)
}
