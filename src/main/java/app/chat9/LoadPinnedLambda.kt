package app.chat9

import app.reply.state.DefaultItems
import app.reply.state.UpdateItemsLambda
import app.sync6.RequestAndNavigateAction

/**
 * Runs the pinned message request while showing the default items,
 * then updates the items and restarts the scroll job.
 */
class LoadPinnedLambda(
    private val viewModel: MessagesViewModel,
    private val chatId: String,
    private val messageId: String,
    private val groupId: String,
    private val userId: String?,
) : suspend () -> Unit {
    /**
     * Shows default items during the request; a failure throws and skips the update and the scroll
     * restart.
     */
    override suspend fun invoke() {
        viewModel.eventFlow.emit(DefaultItems())
        (viewModel.inviteUseCase.value as RequestAndNavigateAction).fetchAndNavigate(chatId, messageId, groupId, userId).getOrThrow()
        viewModel.eventFlow.emit(UpdateItemsLambda(viewModel.filterMessengerGroups(), null))
        viewModel.restartScrollJob()
    }
}
