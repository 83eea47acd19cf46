package app.cleardata

/**
 * Clears the data; PayloadHolder's (events, onClearData, onUpdate) form keeps it in tertiary and
 * StateHandler kind 20 runs it on a ResetItem.
 */
fun interface ClearDataCallback {
    operator fun invoke()
}
