/*
 * Call-state value for one message id, built on Direction.MIDDLE.
 */
package app.chat.action

import calls.CallState
import app.message3.Direction

data class MiddleMessage(val messageId: String): CallState(Direction.MIDDLE, 8) {
    /**
     * Replaces the generated toString; the label reads Middle.
     */
    override fun toString(): String = "Middle(messageId=$messageId)"
}
