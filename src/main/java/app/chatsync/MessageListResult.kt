package app.chatsync

/**
 * A messenger sync reply: the changed messages, whether they replace the whole local chat
 * (truncate), and the server's sync and read timestamps (null when absent).
 */
data class MessageListResult(
    val items: List<MessageStatusEntry>,
    val truncate: Boolean,
    val syncTimestamp: Long?,
    val readTimestamp: Long?,
)
