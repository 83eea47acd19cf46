package app.reply.state

import app.sync6.NetworkMessage
import state.PaymentType

/**
 * Load state of the transfer replies dialog (RepliesDialogFragment, filled by RepliesLoader):
 * loading, failed, or the replies that the network fetch returned. A [PaymentType]: the replies
 * view model's uiState carries it after its initial state (RepliesLoader emits it through
 * emitState).
 */
sealed class ReplyState : PaymentType {

    object Loading : ReplyState()

    object Error : ReplyState()

    data class Success(val replies: List<NetworkMessage>) : ReplyState()
}
