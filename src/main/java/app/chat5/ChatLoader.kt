/*
 * Publishes the current message list, then loads the chat's pages and passes runOnDatabase the
 * loaded message's id, or null.
 */
package app.chat5

import app.audio2.MessageData
import chatstate.LoadedState as MessageListEvent
import app.sync2.SyncPageRepository

suspend fun ChatViewModel.loadChat(chatId: String) {
    // Publish the current message list
    effectFlow.emit(MessageListEvent(buildMessageList()))

    // Load messages
    val sync = syncPageRepository.value as SyncPageRepository
    // getOrNull means a failed load is not thrown and takes the null branch instead.
    val message = sync.loadPages(chatId, messagesRepository, chatData).getOrNull()
    if (message != null) {
        runOnDatabase(MessageData(message.id))
    } else {
        runOnDatabase(null)
    }
}
