package app.chat2

/**
 * Outcome of sending a chat message: [Success], or [DeleteMessageAction] when the server refused
 * the message and the local copy is to be removed.
 */
abstract class SendResult {

    object Success : SendResult() {
        override fun toString(): String = "Success"
    }
}
