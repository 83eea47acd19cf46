/*
 * Applies one block item as a transfer update to the view model's shared item cache and current
 * group state. Any failure is rethrown so that the launching job fails.
 */
package app.chat9

import app.message3.MessageFilter
import app.messenger.item.BlockItem
import app.sync6.TransferUpdateHandler

class ProcessMessageLambda(
    private val viewModel: MessagesViewModel,
    private val messageData: BlockItem
) : suspend () -> Unit {
    override suspend fun invoke() {
        (viewModel.groupActionUseCase.getValue() as TransferUpdateHandler).applyTransferUpdate(
            viewModel.pendingPayload, viewModel.currentGroupState,
            messageData,
            MessageFilter
        ).getOrThrow()
    }
}
