/*
 * A suspending task that casts the group-data provider's value and syncs transfer replies.
 */
package app.chat9

import app.sync6.TransferReplySyncUseCase

class GetCurrentStateLambda(private val viewModel: MessagesViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        (viewModel.groupDataUseCase.getValue() as TransferReplySyncUseCase).syncTransferReplies()
    }
}
