package app.sync6

import app.chat.list.MessageItemCache
import app.gateway3.MessageRepository
import app.gateway3.MessengerApi
import app.gateway3.MessengerCacheWriter
import app.chat.action.ResultSource
import app.message3.Message2
import app.message3.MessageBlocks
import app.message3.PlainText
import app.messages.mapping.MessageMapper
import app.model.PartOriginMessage
import app.navigation3.PdfDownloadFeature
import ds.BackgroundTask
import tornerix.GuideVideoDataSource
import app.barcode.result.MessengerData

/**
 * Pages toward a reply's original message, using the local database when it has the original and
 * the network otherwise.
 */
internal class MessageSyncJob(
    val config: GuideVideoDataSource,
    val databaseGateway: MessageRepository,
    val networkGateway: MessengerApi,
    val syncDataDatabaseGateway: MessengerCacheWriter,
    val messengerModuleDelegate: PdfDownloadFeature,
) : BackgroundTask {
    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    /**
     * Queues PDF downloads for attachments of unviewed messages only; viewed ones are skipped
     * whole.
     */
    fun deliverMessages(messages: List<Message2>) {
        for (msg in messages) {
            if (msg.viewed) {
                continue
            }
            for (url in msg.attachments) {
                messengerModuleDelegate.enqueuePdfDownload(url)
            }
        }
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }

    suspend fun syncGroup(
        replyMessage: Message2,
        itemCache: MessageItemCache,
        messengerData: MessengerData,
    ): Result<Message2?> = runCatching {
        // Id of the message that the reply refers to
        val replyMessageId: String = when (val ext = replyMessage.ext) {
            is MessageBlocks -> {
                // Takes the first PartOriginMessage found across blocks in order; blocks with none
                // are passed over.
                ext.blocks.firstNotNullOfOrNull { block ->
                    block.parts
                        .mapNotNull { it as? PartOriginMessage }
                        .firstOrNull()
                        ?.id
                }
            }
            is PlainText -> ext.originMessage?.id
            else -> null
        } ?: return@runCatching null

        val messageId = replyMessageId

        // Already shown in the list
        itemCache.getItems()
            .asSequence()
            .filterIsInstance<ResultSource>()
            .firstOrNull { it.resolve().id == messageId }
            ?.resolve()
            ?.let { return@runCatching it }

        // Resolving the message locally picks the branch below: database paging if found, network
        // paging if not.
        val findMessage = databaseGateway.findMessage(messageId).getOrThrow()?.let { MessageMapper.toMessage(it) }

        val sz = config.scrollLoadingPageSize
        val oldestFrom = messengerData.groupAvatarUrl
        val roomName = messengerData.groupName
        // Paging starts below the oldest loaded message, so the list must already hold one
        // MessageListItem or this throws.
        val currentId = itemCache.getItems()
            .mapNotNull { (it as? ResultSource)?.resolve() }
            .minByOrNull { it.created }
            ?: error("List provider is empty")
        var requestCreated: Long = currentId.created
        if (findMessage != null) {
            do {
                val fromDatabase = databaseGateway.getMessagesPage(
                    organizationId = roomName,
                    groupId = requestCreated,
                    offset = sz,
                    before = oldestFrom,
                ).getOrThrow()
                // A short page marks the end; e.g. a page size of 20 returning 7 rows sets
                // noMoreData.
                messengerData.noMoreData = fromDatabase.size < sz

                // An empty page gives no cursor to advance, so stop here to avoid requesting the
                // same page again.
                if (fromDatabase.isEmpty()) {
                    break
                }
                if (fromDatabase.isNotEmpty()) {
                    requestCreated = fromDatabase.last().created
                }

                deliverMessages(fromDatabase)
                itemCache.addNewItems(fromDatabase)
            } while (!messengerData.noMoreData || fromDatabase.any { it.id == messageId })
            return@runCatching findMessage
        } else {
            var requestMessageId = currentId.id
            do {
                val res = networkGateway.loadMoreMessages(
                    roomName,
                    messengerData.groupDescription,
                    sz,
                    requestMessageId,
                    requestCreated,
                ).getOrThrow()

                // The sync record is written only after messages are stored, and only when the
                // response carries a timestamp.
                databaseGateway.replaceMessages(oldestFrom, res.items)
                    .onSuccess { res.requestTimestamp?.let { syncDataDatabaseGateway.insertRecord(roomName, it, oldestFrom) } }
                    .getOrThrow()
                res.requestTimestamp?.let { messengerData.lastSyncDate = it }
                messengerData.noMoreData = res.items.size < sz
                deliverMessages(res.items)
                itemCache.addNewItems(res.items)
                // Returns as soon as the target appears, after the page is already stored and
                // added to the list.
                res.items.find { it.id == messageId }?.let { return@runCatching it }
                // An empty page ends the loop, since there is no message to page from.
                requestMessageId = res.items.lastOrNull()?.id ?: break
                requestCreated = res.items.lastOrNull()?.created ?: break
            } while (!messengerData.noMoreData)
        }
        // Reached when paging ends without finding the target.
        null
    }
}
