package app.sync5

/**
 * Status of one message in a messenger sync reply (`status` of each entry): the server sends
 * "removed" for a message deleted since the last sync and "updated" for a new or changed one.
 * Read by app.transfer6.ResponseMapper (matched on [key]) and filtered on by app.sync6.SyncManager;
 * the older layer's copy is SyncMessagesAction.SyncMessageStatus.
 */
enum class MessageStatus(val key: String) {
    REMOVED("removed"),
    UPDATED("updated");
}
