/*
 * Identifies a message by its id, printed as Message(messageId=…).
 */
package app.audio2

import app.sheets2.AppUtils

data class MessageData(val messageId: String) : AppUtils() {
    override fun toString(): String = "Message(messageId=$messageId)"
}
