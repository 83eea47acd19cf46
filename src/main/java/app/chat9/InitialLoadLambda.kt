package app.chat9

import app.sync6.TransferSubmitHandler

/**
 * Submits the current group state and, when no groups are present yet,
 * syncs and processes the messages before starting the follow-up job.
 */
class InitialLoadLambda(private val viewModel: MessagesViewModel) : suspend () -> Unit {
    /**
     * The transfer request is always submitted first; when groups already exist, only the scroll
     * job is restarted.
     */
    override suspend fun invoke() {
        (viewModel.mediaUseCase.value as TransferSubmitHandler).submitTransferRequest(viewModel.currentGroupState)
        if (viewModel.filterMessengerGroups().isNotEmpty()) {
            viewModel.restartScrollJob()
            return
        }

        viewModel.groupsUseCase.value.syncMessages(
            viewModel.pendingPayload,
            viewModel.currentGroupState,
        ).getOrThrow()
        viewModel.processMessagesState()

        // When both flags are set, sync wins and the server load is skipped.
        when {
            viewModel.currentGroupState.needSync -> viewModel.restartScrollJob()
            viewModel.currentGroupState.needLoadFromServer -> viewModel.loadChatsAndRefresh()
        }
        viewModel.launchUniqueJob { GetCurrentStateLambda(viewModel)() }
    }
}
