/*
 * Uploads a message's file, then branches on the returned event. A SendMessageEvent leads to a
 * runOnDatabase call and a send of its message, while no-op and delete events lead only to a
 * runOnDatabase call.
 */
package app.chat5

import app.chat2.DeleteMessageEvent
import app.chat2.FileUploadNoOp
import app.chat2.SendMessageEvent
import app.message3.Message2

/**
 * Egy üzenet feltöltését, majd az eredménytől függően elküldését végző lambda.
 */
class ResolveTaskLambda(
    private val owner: ChatViewModel,
    private val message: Message2,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // getOrNull turns a failed upload into null, which falls into the empty else branch.
        val result = owner.fileMessageUploader.value.uploadFile(owner.messagesRepository, message).getOrNull()
        when (result) {
            is SendMessageEvent -> {
                owner.runOnDatabase(null)
                val sendResult = owner.pendingSender.value.sendMessage(owner.messagesRepository, owner.chatData, result.message).getOrNull()
                // The second runOnDatabase call follows only a send that did not fail.
                if (sendResult != null) {
                    owner.runOnDatabase(null)
                }
            }
            is FileUploadNoOp -> {
                owner.runOnDatabase(null)
            }
            is DeleteMessageEvent -> {
                owner.runOnDatabase(null)
            }
            else -> { }
        }
    }
}
