package app.chat5

import app.events.ProcessEvent

/**
 * Step that synchronizes the chat data.
 *
 * @property viewModel The parent [ChatViewModel] containing shared state flows
 * and event flows required for coordination.
 */
class ProcessDataStep(
    private val viewModel: ChatViewModel
) {

    /**
     * Executes the step.
     *
     *
     * 1. Retrieves the current value from the upload flow.
     * 2. Initiates the synchronization process using the `chatData`; its result is ignored.
     * 3. Emits [ProcessEvent] to signal completion of the step.
     *
     *
     */
    suspend operator fun invoke() {

        // The current value is read once, with no waiting for a new emission.
        val uploadFlow = viewModel.syncDataWorker.value
        val chatData = viewModel.chatData

        // The result of syncData is discarded, so ProcessEvent is emitted whatever the sync
        // returns. It is skipped only if syncData throws.
        uploadFlow.syncData(chatData)

        viewModel.effectChannel.emit(ProcessEvent)
    }
}
