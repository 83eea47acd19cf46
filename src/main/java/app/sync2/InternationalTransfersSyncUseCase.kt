/*
 * Loads older chat messages from the remote repository into the local repository and the in-memory
 * item cache, driven by scroll events. handleEvent dispatches on the event: an upward event
 * fetches one page before the oldest cached item, or the latest page when no such item is cached.
 * A middle-message event keeps paging upward from the newest stored message until the target id
 * arrives or a short page comes back. Both paths save each page to the repository before adding it
 * to the cache, and the upward path also updates lastSyncDate and upNoMoreData on the shared
 * ChatData. start and stop do nothing and succeed.
 */
package app.sync2

import ds.BackgroundTask
import app.chat.action.DownDirection
import app.chat.action.MiddleMessage
import app.chat.action.ResultSource
import app.chat.action.UpDirection
import app.chat.data.ChatDraftStore
import app.chat.data.ChatMessageRepository
import app.chat.data.ChatRemoteRepository
import app.chat.list.MessageItemCache
import app.chat2.ChatData
import app.message3.Direction
import calls.CallState
import chat5.ChatConfig

class InternationalTransfersSyncUseCase(
    private val config: ChatConfig,
    private val databaseGateway: ChatMessageRepository,
    private val networkGateway: ChatRemoteRepository,
    private val syncDataDatabaseGateway: ChatDraftStore
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    /**
     * Failures inside either sync path are rethrown by getOrThrow and caught by the outer
     * runCatching, so the caller gets a single failed Result. An upward event returns null with no
     * network call once upNoMoreData is set, and a downward event always returns null.
     */
    suspend fun handleEvent(
        items: MessageItemCache,
        chatData: ChatData,
        event: CallState
    ): Result<ScrollEvent?> = runCatching {
        when (event) {
            is UpDirection -> if (chatData.upNoMoreData) null else syncTransfers(items, chatData).getOrThrow()
            is DownDirection -> null
            is MiddleMessage -> syncUntilComplete(items, chatData, event).getOrThrow()
        }
    }

    override fun stop(): Result<Unit> = Result.success(Unit)

    private suspend fun syncTransfers(
        items: MessageItemCache,
        chatData: ChatData
    ): Result<ClickListener> = runCatching {
        // Only ResultSource items count, and resolve() runs twice: once for ordering by created
        // and once on the winner. With no such item the else branch loads the latest page instead
        // of an anchored segment.
        val oldestCachedItem = items.getItems()
            .filterIsInstance<ResultSource>()
            .minByOrNull { it.resolve().created }
            ?.resolve()

        val groupId = chatData.groupId
        val groupName = chatData.groupName
        val pageSize = config.getPageSize()

        // The two gateway calls return different segment types with the same shape
        val (syncDate, cursor, newMessages) = if (oldestCachedItem != null) {
            val segment = networkGateway.getMessageSegment(
                groupId = groupId,
                serverUrl = groupName,
                count = pageSize,
                direction = Direction.UP,
                anchorMessageId = oldestCachedItem.id,
                from = oldestCachedItem.created,
                to = oldestCachedItem.updated,
            ).getOrThrow()
            // A missing server timestamp falls back to the previous lastSyncDate, which is then
            // written back unchanged.
            Triple(segment.timestamp ?: chatData.lastSyncDate, segment.cursor, segment.messages)
        } else {
            val segment = networkGateway.loadLatestMessages(
                count = pageSize,
                groupId = groupId,
                serverUrl = groupName
            ).getOrThrow()
            Triple(segment.timestamp ?: chatData.lastSyncDate, segment.cursor, segment.messages)
        }

        // The draft store gets the sync date only on a load into an empty cache; the check runs
        // before addNewItems, so the new messages don't count.
        if (items.items.isEmpty()) {
            syncDataDatabaseGateway.saveDraft(groupId, syncDate).getOrThrow()
        }

        databaseGateway.saveMessages(newMessages).getOrThrow()
        items.addNewItems(newMessages)
        chatData.lastSyncDate = syncDate
        // A short page marks the end of history: with a page size of 20, getting 12 messages sets
        // upNoMoreData and later upward events skip the network, while exactly 20 keeps it false.
        chatData.upNoMoreData = newMessages.size < pageSize
        ClickListener(cursor)
    }

    // Pages upward until the target message is loaded or no full page comes back
    private suspend fun syncUntilComplete(
        items: MessageItemCache,
        chatData: ChatData,
        event: MiddleMessage
    ): Result<ScrollToMessageEvent> = runCatching {
        val chatId = chatData.groupId
        // Paging anchors on the last message the repository returns for this chat, not on the
        // cache's oldest item.
        val lastMessage = databaseGateway.getLastMessage(chatId).getOrThrow()
        var result = networkGateway.getMessageSegment(
            groupId = chatId,
            serverUrl = chatData.groupName,
            count = config.getPageSize(),
            direction = Direction.UP,
            anchorMessageId = lastMessage.id,
            from = lastMessage.created,
            to = lastMessage.updated
        ).getOrThrow()

        while (true) {
            databaseGateway.saveMessages(result.messages).getOrThrow()
            items.addNewItems(result.messages)

            // Each page is saved before these exit checks, so the final short page or the page
            // holding the target is still stored; a full page without the target moves the anchor
            // to its oldest message.
            if (result.messages.size < config.getPageSize()) break
            if (result.messages.any { it.messageId == event.messageId }) break

            val oldestLoadedMessage = result.messages.minBy { it.created }
            result = networkGateway.getMessageSegment(
                groupId = chatId,
                serverUrl = chatData.groupName,
                count = config.getPageSize(),
                direction = Direction.UP,
                anchorMessageId = oldestLoadedMessage.id,
                from = oldestLoadedMessage.created,
                to = oldestLoadedMessage.updated
            ).getOrThrow()
        }

        // The requested id is returned even when the loop stopped on a short page that never
        // contained it.
        ScrollToMessageEvent(event.messageId)
    }
}
