/*
 * Marks a chat message as viewed and reports it. reportDelivery first records the message's stable
 * id as the current position. It then finds the cached copy of the item and resolves it to a
 * client message. Only if that message is not yet viewed does it log an analytics event, mark the
 * message delivered in the repository and replace it in the cache with a viewed copy. Any
 * exception ends the call as a failed Result.
 */
package chat.delivery

import app.analytics16.WorkerApi
import app.analytics4.AnalyticsEvent
import ds.BackgroundTask
import app.chat.action.ResultSource
import app.chat.data.ChatMessageRepository
import app.chat.list.MessageItemCache
import app.chat2.ChatData
import senders.Sender
import app.messenger.item.BlockItem
import app.messenger.item.ListItem
import app.messenger.item.PlainItem
import app.util.date.DateUtils2
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Reports that a message was viewed: logs an analytics event, marks the message
 * in the database and updates it in the shared [MessageItemCache].
 */
class DeliveryReporter(
    private val databaseGateway: ChatMessageRepository,
    private val analyticsLogger: WorkerApi
) : BackgroundTask {

    /**
     * Start and stop do no work and always return success.
     */
    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

    /**
     * Mark [message] as viewed
     */
    suspend fun reportDelivery(cache: MessageItemCache, state: ChatData, message: ListItem): Result<Unit> = runCatching {
        // Remember the current item
        state.currentPosition = message.getStableId()
        // The cached copy is used, not the passed item. If no item matches, the call ends with
        // success and logs nothing, but currentPosition has already been set.
        val currentMessage = cache.items.values.find { it.getStableId() == message.getStableId() } ?: return@runCatching
        // Items that are not a ResultSource, or that resolve to null, also end silently with
        // success.
        val resultSource = currentMessage as? ResultSource ?: return@runCatching
        val clientMessage = resultSource.resolve() ?: return@runCatching
        // Only messages that were not viewed yet
        if (clientMessage.viewed.not()) {
            // Log analytics
            val messageSender = when (currentMessage) {
                is PlainItem -> when (currentMessage.message.sender) {
                    // PlainItem maps its sender to a category; any sender other than MANAGER or
                    // CLIENT counts as "system".
                    Sender.MANAGER -> "manager"
                    Sender.CLIENT -> "client"
                    else -> "system"
                }
                is BlockItem -> if (currentMessage.header != null) "manager" else "system"
                else -> "system"
            }
            // A deliverer name is only given for MESSENGER senders. It is null otherwise, or when
            // senderData is null.
            val deliverer = when (currentMessage) {
                is PlainItem -> if (currentMessage.message.sender == Sender.MESSENGER) currentMessage.message.senderData?.name else null
                is BlockItem -> if (currentMessage.message.sender == Sender.MESSENGER) currentMessage.message.senderData?.name else null
                else -> null
            }

            // created is read as epoch milliseconds and printed as day.month.year. A missing
            // analytics map becomes an empty one.
            val data = AnalyticsEvent(state.groupName, state.sessionId, state.groupId,
                SimpleDateFormat("dd.MM.yyyy", DateUtils2.LOCALE).format(
                    Date(clientMessage.created)),
                clientMessage.analytics ?: emptyMap(),clientMessage.id, messageSender, deliverer)
            // The event is logged before the database write. If markDelivered fails, the event has
            // already been sent and the cache keeps viewed false.
            analyticsLogger.logEvent(data)
            // Update delivery status in the database
            databaseGateway.markDelivered(clientMessage.id).getOrThrow()
            // Set message viewed
            cache.updateMessage(clientMessage.copy(viewed = true))
        }
    }
}
