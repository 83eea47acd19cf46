/*
 * Background task whose updateRecord stores a push message's payload in the message repository
 * when it is flagged for saving; start and stop do nothing.
 */
package app.session3

import app.chat.data.ChatMessageRepository
import tasks.BackgroundTask
import app.message3.PushMessage

class DatabaseRecordUpdater(
    private val databaseGateway: ChatMessageRepository,
): BackgroundTask {

    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    suspend fun updateRecord(message: PushMessage): Result<Unit> {
        return runCatching {
            if (message.needSave) {
                val new = message.message
                val old = databaseGateway.getMessageById(new.id).getOrNull()
                // A failed lookup counts as no stored copy, and an equal updated value keeps the
                // stored one.
                if (old == null || new.updated > old.updated) {
                    databaseGateway.replaceMessage(new).getOrThrow()
                }
            }
        }
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }
}
