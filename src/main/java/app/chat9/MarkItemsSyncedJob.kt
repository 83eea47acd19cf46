/*
 * Passes the queued item and the owner's pending payload to the contacts use case, then
 * reprocesses the messages state; a failed result is thrown first.
 */
package app.chat9

import app.messenger.item.BlockItem
import app.sync6.EmptyStep

class MarkItemsSyncedJob(
    private val owner: MessagesViewModel,
    private val queuedItem: BlockItem,
) : suspend () -> Unit {
    override suspend fun invoke() {
        (owner.contactsUseCase.value as EmptyStep).invoke(
            provider = owner.pendingPayload,
            item = queuedItem,
        ).getOrThrow()
        owner.processMessagesState()
    }
}
