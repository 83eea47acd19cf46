/*
 * Uploads the message's file, then acts on the outcome: a send event sends the outcome's message,
 * a no-op only calls runOnDatabase, and a delete event rethrows its exception.
 */
package app.chat5

import app.chat2.DeleteMessageAction
import app.chat2.DeleteMessageEvent
import app.chat2.FileUploadNoOp
import app.chat2.SendMessageEvent
import app.message3.Message2
import chat.sending.FileMessageUploader
import chat.sending.MessageSender

suspend fun ChatViewModel.processChatMessage(chatMessage: Message2) {
    // Upload file and send message
    val uploader = fileMessageUploader.value as FileMessageUploader
    when (val outcome = uploader.uploadFile(messagesRepository, chatMessage).getOrThrow()) {
        is SendMessageEvent -> {
            runOnDatabase(null)
            // runOnDatabase is called both before and after the send, and a DeleteMessageAction
            // result is thrown only after the second call.
            val result = (messageSender.value as MessageSender).sendMessage(
                messagesRepository, chatData, outcome.message
            ).getOrThrow()
            runOnDatabase(null)
            if (result is DeleteMessageAction) {
                throw result.exception
            }
        }

        is FileUploadNoOp -> runOnDatabase(null)

        is DeleteMessageEvent -> {
            runOnDatabase(null)
            throw outcome.exception
        }
    }
}
