package app.chat.messages

import app.message3.Message2
import app.sync5.MessageStatus

/**
 * One message of a chat sync reply after ChatRemoteRepository.syncMessages stamped it with its
 * group and server: what happened to it ([status]) and the message itself ([data]).
 */
data class SyncMessageItem(
    val status: MessageStatus,
    val data: Message2
)
