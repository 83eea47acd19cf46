/*
 * Sends the message ids of all stored transfer-reply records in one batch, then clears the
 * history; an empty store makes no network call.
 */
package app.sync6

import app.barcode.result.TransferReplyData
import app.gateway3.MessengerApi
import app.gateway3.MessengerHistoryStore
import ds.BackgroundTask

internal class TransferReplySyncUseCase(
  val transferReplyDatabaseGateway: MessengerHistoryStore,
  val networkGateway: MessengerApi
) : BackgroundTask {
  suspend fun syncTransferReplies() = runCatching {
    val transferReplyRecords = transferReplyDatabaseGateway.getAllRecords().getOrThrow()
    val tasks = transferReplyRecords
      .map { TransferReplyData(it.messageId) }
    if (tasks.isNotEmpty()) {
      networkGateway.transferBatchReply(ArrayList(tasks)).getOrThrow()
      // The history is cleared only after the batch succeeds, so records from a failed send stay
      // for a later run.
      transferReplyDatabaseGateway.clearHistory().getOrThrow()
    }
  }

  override fun start() = Result.success(Unit)
  override fun stop() = Result.success(Unit)
}
