/*
 * Sends the message and rethrows any send failure, calls runOnDatabase, then throws the exception
 * carried by a DeleteMessageAction result.
 */
package app.chat5

import app.chat2.DeleteMessageAction
import app.message3.Message2
import chat.sending.MessageSender

suspend fun ChatViewModel.handleChatOutcome(chatOutcome: Message2) {
    // Send message and handle failure
    val result = (messageSender.value as MessageSender).sendMessage(
        messagesRepository, chatData, chatOutcome
    ).getOrThrow()
    runOnDatabase(null)
    if (result is DeleteMessageAction) {
        throw result.exception
    }
}
