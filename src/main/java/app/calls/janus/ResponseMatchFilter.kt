package app.calls.janus

import app.janus.AttachOrMessageRequest
import app.state3.DetailedState
import app.state3.MessageState

class ResponseMatchFilter(private val source: AttachOrMessageRequest) {
    fun matches(event: MessageState): Boolean {
        // Only detailed states whose title (the response's transaction) equals the request's transaction id match.
        if (event !is DetailedState) return false
        return event.title == source.transactionId
    }

}
