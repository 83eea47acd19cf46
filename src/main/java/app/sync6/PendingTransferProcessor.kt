package app.sync6

import app.gateway3.MessageRepository
import app.message3.PushMessage
import background.BackgroundTask

/**
 * Processes pending push message transfers.
 * Saves the message when it is not stored yet or is newer than the stored copy.
 */
class PendingTransferProcessor(
    private val databaseGateway: MessageRepository,
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)
    override fun stop(): Result<Unit> = Result.success(Unit)

    suspend fun processPendingTransfer(
        pushMessage: PushMessage
    ): Result<Unit> {
        return runCatching {
            // Messages without needSave are ignored and the call still succeeds.
            if (pushMessage.needSave) {
                val message = pushMessage.message
                // A failed lookup is treated like a missing message, so the message is inserted
                // rather than the call failing.
                val existingMessage = databaseGateway.findMessage(message.id).getOrNull()
                // Only a strictly newer updated value replaces the stored copy; an equal value
                // keeps the existing one, so duplicate pushes are not written twice.
                if (existingMessage == null || message.updated > existingMessage.updated) {
                    databaseGateway.insertMessage(
                        organizationId = pushMessage.organizationId.toString(),
                        message = message
                    ).getOrThrow()
                }
            }
        }
    }
}
