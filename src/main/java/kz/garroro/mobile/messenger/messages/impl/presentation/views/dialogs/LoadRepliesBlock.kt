package kz.garroro.mobile.messenger.messages.impl.presentation.views.dialogs

import kotlinx.coroutines.withContext
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.modules.messenger.controller.reply.TransferReplyTypesController
import repliesstate.RepliesErrorState
import repliesstate.RepliesLoadedState
import repliesstate.RepliesLoadingState

/**
 * One full load of the transfer quick replies for [viewModel]: emits loading, refreshes the replies cache
 * (TransferReplyTypesController, revalidated by its hash) on the app's actor, then emits the replies it holds
 * or the error the request failed with.
 */
internal class LoadRepliesBlock(private val viewModel: MessengerRepliesViewModel) {

    suspend fun run() {
        viewModel.emitState(RepliesLoadingState)
        val state = try {
            withContext(GarroroKzApp.actor) { TransferReplyTypesController.refresh().awaitAsync() }
            RepliesLoadedState(TransferReplyTypesController.replies.data.items.filterNotNull())
        } catch (e: AsyncException) {
            RepliesErrorState(e.error)
        }
        viewModel.emitState(state)
    }
}
