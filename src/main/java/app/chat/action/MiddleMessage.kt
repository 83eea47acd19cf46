package app.chat.action

import app.call2.CallState
import app.message3.Direction

/**
 * Tagged with the MIDDLE direction; toString shows only the message id.
 */
data class MiddleMessage(val messageId: String): CallState(Direction.MIDDLE) {
    override fun toString(): String = "Middle(messageId=$messageId)"
}
