/*
 * Stores a message, then syncs the chat, refreshes read statuses against the sync result and
 * retries delivery. This work sits between a loading event and a null event on the view model's
 * database runner. Messages whose group differs from the current chat are ignored.
 */
package app.chat5

import app.audio2.LoadingEvent
import app.sync4.SyncRepository
import chat.delivery.DeliveryRetrier
import chat.delivery.ReadStatusSync
import app.message3.Message2

/**
 * Persists a locally created message and refreshes all dependent services.
 */
internal class MessageSender(
    private val viewModel: ChatViewModel,
    private val message: Message2,
) {

    suspend operator fun invoke() {
        if (message.groupId != viewModel.chatData.groupId) return
        viewModel.messagesRepository.addMessage(message)
        viewModel.runOnDatabase(LoadingEvent)
        val latestRowTimestamp = (viewModel.syncRepository.value as SyncRepository).syncItems(
            viewModel.messagesRepository,
            viewModel.chatData,
            null
        ).getOrNull()
        // Statuses are refreshed only when the sync yields a value. A failed sync skips this step,
        // but delivery is still attempted.
        latestRowTimestamp?.let {
            (viewModel.readStatusSync.value as ReadStatusSync).refreshStatuses(
                viewModel.messagesRepository,
                viewModel.chatData,
                it as Long
            )
        }
        (viewModel.deliveryRetrier.value as DeliveryRetrier).deliverMessage(
            viewModel.messagesRepository,
            viewModel.chatData,
            null
        )
        viewModel.runOnDatabase(null)
    }
}
