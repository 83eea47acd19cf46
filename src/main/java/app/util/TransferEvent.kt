package app.util

/**
 * An event handed to app.listeners.Listener.handle; its callers pass it on and read nothing of it.
 */
interface TransferEvent
