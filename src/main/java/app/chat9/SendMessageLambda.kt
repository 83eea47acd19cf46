/*
 * Sends a message through the transfer action handler and emits the result as a one-shot Snackbar
 * effect.
 */
package app.chat9

import app.reply.state.Snackbar
import app.sync6.TransferActionHandler

internal class SendMessageLambda(
    private val viewModel: MessagesViewModel,
    private val groupId: String,
    private val messageId: String,
    private val text: String
) :
    suspend () -> Unit {
    override suspend fun invoke() {
        // A failed result throws from getOrThrow before anything is emitted. On success, emit
        // suspends until the effect's current subscribers receive it.
        viewModel.effects.emit(
            (viewModel.groupMessagesUseCase.getValue() as
                TransferActionHandler).handleTransferAction(
                viewModel.currentGroupState.groupId,
                groupId,
                messageId,
                text
            ).map { Snackbar(it) }.getOrThrow()
        )
    }
}
