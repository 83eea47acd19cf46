package app.calls.janus

import app.janus.SessionControlRequest
import app.state3.DetailedState
import app.state3.MessageState

class TimeoutMatchFilter(private val source: SessionControlRequest) {
    fun matches(event: MessageState): Boolean {
        // Only detailed states whose title equals the request's title match.
        if (event !is DetailedState) return false
        return event.title == source.title
    }

}
