/*
 * Runs a full chat sync. It emits a loaded state, builds a plan, and launches deletion, upload,
 * outbox and per-message jobs. It waits for every job except the deletion job, then syncs items,
 * refreshes read statuses and retries delivery.
 */
package app.chat5

import chatstate.LoadedState as MessagesLoaded
import kotlinx.coroutines.joinAll

/** A teljes chat szinkronizációját végző lambda. */
class SyncAllLambda(
    private val owner: ChatViewModel,
    private val value: Long?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        owner.emitEvent(MessagesLoaded(owner.buildMessageList()))

        // getOrThrow aborts the whole sync if the plan fails, before any job starts.
        val plan = owner.pendingUploadRepository.value.buildReport(owner.chatData).getOrThrow()

        // a törlendő üzenetek feldolgozását nem várjuk meg
        if (plan.deleteMessages.isNotEmpty()) {
            owner.launchOnce(block = ProcessPendingLambda(owner, plan.deleteMessages))
        }

        // syncGroup's result for each uploading message is collected so it can be joined below.
        val deferreds = plan.fileUploadingMessages.mapTo(ArrayList()) { message ->
            owner.syncGroup(message)
        }

        deferreds.add(
            owner.launchOnce(
                key = "sync_send_batch_messages",
                block = RefreshStateLambda(owner)
            )
        )

        // Each compression job gets its own key, built from the message id.
        plan.shouldCompressVideoMessages.forEach { message ->
            deferreds.add(
                owner.launchOnce(
                    key = "sync_${message.id}",
                    block = SyncSingleMessageLambda(owner, message)
                )
            )
        }

        deferreds.joinAll()

        val savedOrFailed = owner.syncRepository.value.syncItems(owner.messagesRepository, owner.chatData, value)

        // Read statuses are refreshed only when item sync succeeds with a non-null id, which is
        // cast to Long.
        savedOrFailed.getOrNull()?.let { id ->
            owner.readStatusSync.value.refreshStatuses(owner.messagesRepository, owner.chatData, id as Long)
        }

        owner.runOnDatabase(null)

        owner.deliveryRetrier.value.deliverMessage(owner.messagesRepository, owner.chatData, null)

        owner.runOnDatabase(null)
    }
}
