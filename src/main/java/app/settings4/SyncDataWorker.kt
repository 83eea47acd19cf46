/*
 * A background task whose start and stop do nothing and always succeed, plus a sync step that
 * deletes a chat group's messages and then its chat record, in that order.
 */
package app.settings4

import app.chat.data.ChatDraftStore
import app.chat.data.ChatMessageRepository
import app.chat2.ChatData
import app.tasks.BackgroundTask

class SyncDataWorker(
    private val databaseGateway: ChatMessageRepository,
    private val syncDataDatabaseGateway: ChatDraftStore,
    ) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

    // Any failure of either gateway call ends up in the returned Result.
    suspend fun syncData(chatData: ChatData): Result<Unit> {
        return runCatching {
            // getOrThrow turns a failed first deletion into an exception, so the chat deletion is
            // skipped.
            databaseGateway.deleteGroup(chatData.groupId).getOrThrow()
            syncDataDatabaseGateway.deleteChat(chatData.groupId).getOrThrow()
        }
    }
}
