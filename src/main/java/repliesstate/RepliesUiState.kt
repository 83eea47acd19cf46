package repliesstate

import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData

/** The transfer replies screen's state as MessengerRepliesViewModel emits it. */
sealed interface RepliesUiState

/** Nothing asked for yet: the state before the first load. */
object RepliesInitialState : RepliesUiState

/** A load of the quick replies is running. */
object RepliesLoadingState : RepliesUiState

/** The quick replies the server gave (or the kept list when it answered "not modified"). */
data class RepliesLoadedState(val replies: List<PartData.PartReply>) : RepliesUiState

/** The load failed with [error]; a ReloadRepliesIntent tries again. */
data class RepliesErrorState(val error: AsyncError) : RepliesUiState
