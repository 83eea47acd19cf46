package app.sync6

import app.chat.action.ResultSource
import app.chat.list.MessageItemCache
import app.barcode.result.MessengerData
import app.gateway3.MessageRepository
import tornerix.GuideVideoDataSource
import task.BackgroundTask

class PagedFetchTask(
    private val config: GuideVideoDataSource,
    private val databaseGateway: MessageRepository,
) : BackgroundTask {

    /**
     * No work of its own; the real calls are the suspend methods.
     */
    override fun start(): Result<Unit> = Result.success(Unit)

    suspend fun loadNextPage(dataset: MessageItemCache, runtime: MessengerData): Result<Unit> = runCatching {
        val chat = runtime.groupName
        // The oldest cached message's created time is the paging cursor; with no cached messages
        // it falls back to 0.
        val fromDate = dataset.getItems().filterIsInstance<ResultSource>().minByOrNull { it.resolve().created }?.resolve()?.created ?: 0L
        // The page size is fixed at 20, while the short-page check below compares against
        // config.scrollLoadingPageSize.
        val page = databaseGateway.getMessagesPage(chat, fromDate, 20, runtime.groupAvatarUrl).getOrThrow()
        dataset.addNewItems(page)
        // A short local page means the rest has to come from the server.
        runtime.needLoadFromServer = page.size < config.scrollLoadingPageSize
    }

    override fun stop(): Result<Unit> = Result.success(Unit)
}
