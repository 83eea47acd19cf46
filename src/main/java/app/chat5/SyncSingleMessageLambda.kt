/*
 * Fetches one message through the fetch use case, calls runOnDatabase whether or not the fetch
 * succeeds, and calls syncGroup for a SuccessResult's message.
 */
package app.chat5

import app.chat2.SuccessResult
import app.message3.Message2

/** Egyetlen üzenet szinkronizálását indító lambda. */
class SyncSingleMessageLambda(
    private val owner: ChatViewModel,
    private val message: Message2,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val result = owner.fetchItemUseCase.value.execute(owner.messagesRepository, message).getOrNull()

        owner.runOnDatabase(null)

        if (result is SuccessResult) {
            owner.syncGroup(result.message)
        }
    }
}
