package app.messaging

import app.chat.db.ChatQueries
import app.chat.mapper.MessageMapper
import app.model9.Push

class MessageEventCollector(private val holder: ChatQueries) {

    suspend fun collect(push: Push) {
        // Pushes not marked for saving are dropped before any parsing work is done.
        if (!push.needSave) {
            return
        }
        // A push that does not parse into a message is ignored without error.
        val pushMessage = MessageMapper.parseMessageGroup(push) ?: return
        // The forwarded message carries the group id taken from the push itself
        val message = pushMessage.copy(groupId = push.group.id)
        // The processor is read from the holder on every call, not cached here.
        val pendingTransferProcessor = holder.pendingTransferProcessor.value
        pendingTransferProcessor.processPendingTransfer(message)
    }
}
