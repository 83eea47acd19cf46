/*
 * Hands the given message list, with the owner's chat data, to the pending flusher's uploadBatch.
 */
package app.chat5

import app.message3.Message2

/** Az üzenetlistát a riport-szolgáltatásnak átadó lambda. */
class ProcessPendingLambda(
    private val owner: ChatViewModel,
    private val items: List<Message2>,
) : suspend () -> Unit {
    override suspend fun invoke() {
        owner.pendingFlusher.value.uploadBatch(owner.chatData, items)
    }
}
