package app.updates

import app.remote.AuthEvent

/**
 * Takes an update's auth event; PayloadHolder's (events, onClearData, onUpdate) form keeps it in
 * secondary and StateHandler kind 20 runs it with an UpdateMode's type.
 */
fun interface UpdateCallback {
    operator fun invoke(type: AuthEvent)
}
