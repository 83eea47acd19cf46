/*
 * Turns a list-state value into a paging step for a chat message list: sync picks a branch from
 * the state, and resolvePage or loadPageList reads the shared MessageItemCache, queries the
 * repository, adds the rows to the cache and returns a SyncAction. Only UpDirection and
 * MiddleMessage states do any work. The other states give null. start and stop do nothing, so sync
 * has no call order to follow.
 */
package app.sync2

import ds.BackgroundTask
import app.chat.action.DownDirection
import app.chat.action.MiddleMessage
import app.chat.action.ResultSource
import app.chat.action.UpDirection
import chat5.ChatConfig
import app.chat.data.ChatMessageRepository
import app.chat.list.MessageItemCache
import app.chat2.ChatData
import calls.CallState

/**
 * 基于本地缓存与数据库网关的分页加载实现。
 */
class PageSyncer(
    val config: ChatConfig,
    val databaseGateway: ChatMessageRepository
) : BackgroundTask {

    override fun start(): Result<Unit> {
        // no-op
        return Result.success(Unit)
    }

    override fun stop(): Result<Unit> {
        // no-op
        return Result.success(Unit)
    }

    /**
     * 根据列表状态分发为不同的驱动行为
     */
    suspend fun sync(
        cache: MessageItemCache,
        chatData: app.chat2.ChatData,
        state: CallState?
    ): Result<SyncAction?> = runCatching {
        // Failures inside the branches are rethrown by getOrThrow, so sync returns a failed Result
        // rather than a success holding null.
        when (state) {
            is UpDirection -> {
                // Once upNoMoreData is set, upward scrolling returns null without touching the
                // cache or repository.
                if (!chatData.upNoMoreData) {
                    loadPageList(cache, chatData, state).getOrThrow()
                } else {
                    null
                }
            }
            is DownDirection -> {
                null
            }
            is MiddleMessage -> resolvePage(cache, chatData, state).getOrThrow()
            else -> null
        }
    }

    /**
     * 围绕中部消息拼接上下文
     */
    suspend fun resolvePage(
        cache: MessageItemCache,
        chatData: app.chat2.ChatData,
        middle: MiddleMessage
    ): Result<SyncAction> = runCatching {
        // A cached ResultSource with the same id means the message is already listed, so a scroll
        // is enough.
        val found = cache.getItems().filterIsInstance<ResultSource>()
            .firstOrNull { it.resolve().id == middle.messageId }

        if (found != null) {
            ScrollToMessageAction(middle.messageId)
        } else {
            // getOrNull turns a repository failure into null, so a failed lookup takes the same
            // path as a missing message.
            val base = databaseGateway.getMessageById(middle.messageId).getOrNull()

            if (base == null) {
                // 数据库中找不到该消息
                LoadMessagesAction(true, middle)
            } else {
                val paging = cache.getItems().filterIsInstance<ResultSource>()
                    .minByOrNull { it.resolve().created }
                // The oldest cached created time bounds the range. With no cached ResultSource
                // items, the current time is used instead.
                val newList = databaseGateway.getMessagesRange(
                    chatData.groupId,
                    base.created,
                    paging?.resolve()?.created ?: System.currentTimeMillis()
                ).getOrThrow()
                cache.addNewItems(newList)
                ScrollToMessageAction(middle.messageId)
            }
        }
    }

    /**
     * 按页加载消息
     */
    suspend fun loadPageList(
        cache: MessageItemCache,
        chatData: app.chat2.ChatData,
        state: UpDirection
    ): Result<SyncAction> = runCatching {
        // compareValues sorts in ascending order, so lastOrNull picks the largest created value.
        // With no ResultSource items, the bound falls back to 0L.
        val top = cache.getItems()
            .sortedWith { first, second ->
                compareValues(
                    (first as? ResultSource)?.resolve()?.created,
                    (second as? ResultSource)?.resolve()?.created
                )
            }
            .filterIsInstance<ResultSource>().lastOrNull()
        val list = databaseGateway.getMessagesPaged(
            groupId = chatData.groupId,
            beforeCreated = top?.resolve()?.created ?: 0L,
            limit = config.getPageSize()
        ).getOrThrow()
        cache.addNewItems(list)
        // The flag is true when the page comes back short. For example, a page size of 20 with 12
        // rows returned gives true.
        LoadMessagesAction(list.size < config.getPageSize(), state)
    }

}
