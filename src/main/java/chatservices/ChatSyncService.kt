package chatservices

/**
 * The chat sync service app.chat.db.ChatQueries (kind 7) looks up in injection.AppInjector;
 * syncAndUpdate calls [sync] with its two ids and fails with the result's failure.
 */
interface ChatSyncService {
    suspend fun sync(firstId: String, secondId: String): Result<Unit>
}
