/*
 * Marks a cached message as viewed in response to a transfer update. It looks up the list item for
 * the block item's message id, which must be a ResultSource that resolves to a message not yet
 * viewed. It then deletes stored messages under the item's stable id, writes a viewed copy to the
 * cache and logs an analytics event. If any lookup finds nothing, it returns success without
 * changes.
 */
package app.sync6

import app.analytics15.NotificationAnalyticsEvent
import app.analytics16.WorkerApi
import app.chat.action.ResultSource
import app.chat.list.MessageItemCache
import app.gateway3.MessageRepository
import app.message3.SenderData
import app.messenger.item.BlockItem
import background.BackgroundTask
import app.barcode.result.MessengerData

/**
 * Processes transfer update events.
 * Deletes the old message, stores the updated version in the cache, and logs analytics.
 */
class TransferUpdateHandler(
    private val analyticsLogger: WorkerApi,
    private val databaseGateway: MessageRepository,
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)
    override fun stop(): Result<Unit> = Result.success(Unit)

    suspend fun applyTransferUpdate(
        storage: MessageItemCache,
        messengerData: MessengerData,
        item: BlockItem,
        senderData: SenderData,
    ): Result<Unit> {
        return runCatching {
            val listItem = storage.items[item.message.id] ?: return@runCatching

            val source = listItem as? ResultSource ?: return@runCatching

            val message = source.resolve() ?: return@runCatching

            // Because of this check, a repeated update for a message the cache already holds as
            // viewed changes nothing and logs nothing.
            if (message.viewed) return@runCatching

            val updatedMessage = message.copy(viewed = true)

            // The delete runs before the cache write, so if it fails the cache is left unchanged
            // and no event is logged.
            databaseGateway.deleteMessages(listItem.getStableId()).getOrThrow()
            storage.updateMessage(updatedMessage)

            // Log message transfer update event
            analyticsLogger.logEvent(
                NotificationAnalyticsEvent(
                    type = 9,
                    messageId = item.message.id,
                    groupId = messengerData.groupDescription,
                    response = messengerData.groupId,
                    msgParams = item.message.analytics ?: emptyMap()
                )
            )
        }
    }
}
