package app.reply.state

import app.sync6.NetworkMessage

/**
 * Load state of the transfer replies dialog (RepliesDialogFragment, filled by RepliesLoader):
 * loading, failed, or the replies that the network fetch returned.
 */
sealed class ReplyState {

    object Loading : ReplyState()

    object Error : ReplyState()

    data class Success(val replies: List<NetworkMessage>) : ReplyState()
}
