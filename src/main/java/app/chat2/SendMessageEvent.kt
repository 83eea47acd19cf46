/*
 * File upload outcome that wraps a message; toString prints it as SendMessage(message=...).
 */
package app.chat2

import app.message3.Message2

data class SendMessageEvent(val message: Message2) : FileUploadOutcome() {
    override fun toString(): String = "SendMessage(message=$message)"
}
