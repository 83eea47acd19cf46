package app.calls.janus

import app.janus.AttachOrMessageRequest
import app.state3.ErrorDialogState
import app.state3.MessageState

class StatusMatchFilter(private val source: AttachOrMessageRequest) {
    fun matches(event: MessageState): Boolean {
        // Only error dialog states whose title (the response's transaction) equals the request's transaction id match.
        if (event !is ErrorDialogState) return false
        return event.title == source.transactionId
    }

}
