package chatservices

/**
 * The chat state service app.chat.db.ChatQueries (kind 7) looks up in injection.AppInjector;
 * syncAndUpdate calls [update] with its two ids after the sync and fails with the result's failure.
 */
interface ChatStateService {
    suspend fun update(firstId: String, secondId: String): Result<Unit>
}
