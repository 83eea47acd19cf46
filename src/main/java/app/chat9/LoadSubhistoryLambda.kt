package app.chat9

import app.reply.state.DefaultItems
import app.reply.state.OpenGroupSubhistory
import app.reply.state.UpdateItemsLambda
import app.sync6.UserProfileLoader

/**
 * Loads the subhistory for the given pair of ids and emits it as an effect,
 * showing the default items while the request runs.
 */
class LoadSubhistoryLambda(
    private val viewModel: MessagesViewModel,
    private val groupId: String,
    private val subhistoryId: String,
) {
    /**
     * Default items are shown while the request runs; on failure getOrThrow throws and the update
     * below is not emitted.
     */
    suspend operator fun invoke() {
        viewModel.eventFlow.emit(DefaultItems())
        val miniHistory = (viewModel.draftUseCase.value as UserProfileLoader).loadUserProfile(groupId, subhistoryId).getOrThrow()
        // The subhistory effect goes out before the items are refreshed.
        viewModel.effects.emit(OpenGroupSubhistory(miniHistory))
        viewModel.eventFlow.emit(UpdateItemsLambda(viewModel.filterMessengerGroups(), null))
    }
}
