/*
 * Finds a message by id for a scrolled chat, checking the in-memory cache first, then the local
 * database, then remote pages. Remote pages are fetched one at a time, starting from the oldest
 * cached message. Each page is saved to the database and added to the cache before it is searched.
 * The sync cursor, lastSyncDate and upNoMoreData are updated on the passed chatData, so callers
 * share that state.
 */
package app.sync2

import ds.BackgroundTask
import chat5.ChatConfig
import app.chat.data.ChatDraftStore
import app.chat.data.ChatMessageRepository
import app.chat.data.ChatRemoteRepository
import app.chat.action.ResultSource
import app.chat.list.MessageItemCache
import app.chat2.ChatData
import app.message3.Message2
import app.view.ViewUtils

/*
 * One-off synchronizer to load message pages until the given message id is found.
 */
class SyncPageRepository(
    private val config: ChatConfig,
    private val databaseGateway: ChatMessageRepository,
    private val networkGateway: ChatRemoteRepository,
    private val syncDataDatabaseGateway: ChatDraftStore,
) : BackgroundTask {
    /**
     * Lifecycle hooks hold no resources here; both succeed at once.
     */
    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }

    /* Load pages to cache till we find the given message.
       Returns null message if there are no more data.
     */
    suspend fun loadPages(messageId: String, cache: MessageItemCache, chatData: ChatData): Result<Message2?> {
        try {
            // Try finding the message within current cache
            cache.getItems().asSequence().filterIsInstance<ResultSource>().find { it.resolve().id == messageId }?.resolve()?.let {
                return Result.success(it)
            }
            // Try finding the message within database
            databaseGateway.getMessageById(messageId).getOrNull()?.let { message2 ->
                fetchRemotePages(chatData.groupId, cache)
                return Result.success(message2)
            }

            val groupId = chatData.groupId
            // Try finding the message across remote pages
            val pageSize = config.getChatSettings()?.getIntOpt("scrollLoadingPageSize") ?: 100
            // Paging seeds from the cached message with the smallest created value; an empty cache
            // throws, which the catch turns into a failure Result.
            val oldest = cache.getItems().mapNotNull { (it as? ResultSource)?.resolve() }.minByOrNull { it.created }
                ?: throw IllegalStateException("List provider is empty")
            var cursor = oldest.id
            var userCursor: Long?
            var lastSync: Long? = oldest.created
            var beforeCreateDate: Long? = oldest.updated

            while (true) {
                val loadResult =
                    networkGateway.loadMessages(groupId, chatData.groupName, pageSize, cursor, lastSync, beforeCreateDate).getOrThrow()
                val newMessages = loadResult.items
                val newSync = loadResult.lastSync
                userCursor = newSync

                // The draft is written only after the page saves, and only when the response had a
                // lastSync.
                databaseGateway.saveMessages(newMessages)
                    .onSuccess {
                        if (userCursor != null) syncDataDatabaseGateway.saveDraft(groupId, userCursor)
                    }
                    .getOrThrow()

                if (userCursor != null) chatData.lastSyncDate = userCursor
                // With pageSize 100, a page of 40 marks upNoMoreData true.
                chatData.upNoMoreData = newMessages.size < pageSize

                cache.addNewItems(newMessages)

                newMessages.find { it.id == messageId }?.let {
                    fetchRemotePages(groupId, cache)
                    return Result.success(it)
                }

                val lastMessageId: String? = newMessages.lastOrNull()?.id
                if (lastMessageId == null) {
                    // An empty page means nothing older exists, so null is returned.
                    return Result.success(null)
                }
                cursor = lastMessageId
                // The next request continues from the last message of this page.
                lastSync = newMessages.lastOrNull()?.created
                beforeCreateDate = newMessages.lastOrNull()?.updated
                if (chatData.upNoMoreData) {
                    return Result.success(null)
                }
            }
        } catch (e: Throwable) {
            return Result.failure(e)
        }
    }

    private suspend fun fetchRemotePages(groupId: String, cache: MessageItemCache) {
        // Uses the smallest created value in the cache, or 0 when the cache has no ResultSource
        // items.
        val lastSync = cache.getItems().mapNotNull { (it as? ResultSource)?.resolve()?.created }.minOrNull() ?: 0L
        ViewUtils.loadMessagesSince(databaseGateway, groupId, lastSync)
            .onSuccess { messages ->
                cache.addNewItems(messages)
            }
            .getOrThrow()
    }
}
